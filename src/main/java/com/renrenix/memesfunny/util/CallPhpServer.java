/*
 * Talks to the app's HTTP server and stores what it returns in the default SharedPreferences. The
 * constructor reads uid, language and an optional "server_url" override from preferences. Each
 * request method builds a query URL, usually with a hex code from cryptData(uid), and goes through
 * readData to callServer, which returns the response body or null on any error. downloadVideos
 * merges the server's video list into the "videosarray" preference and stores titles keyed by
 * video id. downloadImage saves a remote image to external storage and registers it in the gallery
 * through DetailActivity. isOnline checks connectivity before requests.
 */
package com.renrenix.memesfunny.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.renrenix.memesfunny.DetailActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class CallPhpServer {

    public static final String tag = DetailActivity.tag;
    String text;
    public HashMap<String, String> charMap = new HashMap<String, String>();
    /**
     * Sent as the "app" parameter; PRO mode adds a "PRO" prefix in the constructor.
     */
    String app = "pacodelucia";
    Activity activity;
    String uid;
    String dataToEncrypt = "";
    String language = "";
    public static final String newCode = "YOUR_NEW_CODE";
    /**
     * Default base URL, replaced by the "server_url" preference when one is stored.
     */
    String serverUrl = "https://memes-server.example/123supermind/";
    SharedPreferences sp;

    public CallPhpServer(Activity activity) {
        sp = PreferenceManager.getDefaultSharedPreferences(activity);
        uid = sp.getString("uid","");
        language = sp.getString("language", "en");
        serverUrl = sp.getString("server_url", serverUrl);
        this.activity = activity;
        if (DetailActivity.PRO_MODE) {
            app = "PRO" + app;
        }
    }

    /**
     * Returns true when there is an active network that is connected or connecting; with no active
     * network it returns false.
     */
    public static boolean isOnline(Activity activity) {
        ConnectivityManager conMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns 1 on success and 0 on any failure, with the stack trace printed. The whole image is
     * buffered in memory before anything is written.
     */
    public int downloadImage(String imgUrl) {
        try {
            URL url = new URL(imgUrl);
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            try (InputStream is = new BufferedInputStream(url.openStream())) {
                int current = 0;
                byte[] buf = new byte[1024];
                while((current = is.read(buf)) != -1){
                    bytestream.write(buf,0,current);
                }
            }
            bytestream.close();
            byte[] byteImg = bytestream.toByteArray();

            // Files go into a "memesfunny" folder under external storage, which is created if
            // missing.
            String sdCardDirectory = Environment.getExternalStorageDirectory().toString();
            File dir = new File(sdCardDirectory+"/memesfunny");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file name is the current Date.toString() plus ".jpg", and the path is saved as
            // "last_down_path" before the file is written.
            String newimage = dir + "/" + new Date().toString() + ".jpg";
            sp.edit().putString("last_down_path",newimage).commit();
            try (FileOutputStream out = new FileOutputStream(newimage)) {
                out.write(byteImg);
            }
            ((DetailActivity) activity).addImageToGallery(newimage,activity);
            return 1;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Sends the coded uid and the raw uid; returns the body or null.
     */
    public String insertClick() {
        String crypt_code = cryptData(uid);
        String url = serverUrl + "insertclick.php?code=" + crypt_code + "&uid=" + uid;
        return readData(url);
    }

    public String notifyShared() {

        String crypt_code = cryptData(uid);
        String uniduser = sp.getString("uid", "uniduser");
        String url = serverUrl + "notifyshared.php?code=" + crypt_code + "&uid=" + uniduser + "&language=" + language + "&app=" + app;
        return readData(url);
    }

    /**
     * Returns "ok" after a successful parse, and also when the server gives no reply. It returns
     * null only when parsing or storage throws, and entries stored before the error are kept.
     */
    public String downloadVideos() {

        String crypt_code = cryptData(uid);
        String uniduser = sp.getString("uid", "uniduser");
        String url = serverUrl + "download_video_data.php?code=" + crypt_code + "&uid=" + uniduser + "&language=" + language + "&app=" + app;
        try {
            String result = readData(url);
            if (result != null) {

                Log.e(tag, "Result from server is: " + result);
                JSONObject jsonObject;
                JSONArray jsonArray;
                Log.e(tag, "PARSING VIDEO JSON");
                jsonObject = new JSONObject(result);
                jsonArray = jsonObject.getJSONArray("videos");

                // Entries without "vid_id" are skipped.
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                    if (jsonObj.has("vid_id")) {

                        Log.d(tag, "Adding video to list");
                        String vid_id = jsonObj.getString("vid_id");
                        // Known video ids are kept as one "--"-joined string; an id already
                        // present as a whole entry is skipped.
                        String videosarray = sp.getString("videosarray", "");
                        // The stored list has no trailing separator: the first id is stored alone
                        // and later ids are appended with "--".
                        if (videosarray.length() == 0) {
                            sp.edit().putString("videosarray", vid_id).commit();
                        }
                        else {
                            // Example: stored "a--b" and new id "b": "--a--b--" contains "--b--",
                            // so nothing changes; a new id "c" gives "a--b--c".
                            if (!("--" + videosarray + "--").contains("--" + vid_id + "--")) {
                                videosarray += ("--" + vid_id);
                                sp.edit().putString("videosarray", videosarray).commit();
                            }
                        }
                        if (jsonObj.has("vid_name")) {
                            String vid_name = jsonObj.getString("vid_name");
                            // On a device whose language starts with "es", "vid_name_es" replaces
                            // the title when it is present.
                            if (Locale.getDefault().getLanguage().toLowerCase().startsWith("es")) {
                                if (jsonObj.has("vid_name_es")) {
                                    vid_name = jsonObj.getString("vid_name_es");
                                }
                            }
                            sp.edit().putString(vid_id, vid_name).commit();
                        }

                    }
                }
                // The update time is stored only when the array had at least one entry.
                if (jsonArray.length() > 0) {
                    sp.edit().putLong("last_video_update", System.currentTimeMillis()).commit();
                }
            }
        } catch (Exception e) {
            Log.d(tag, "Exception parsing JSON: " + e.toString());
            return null;
        }
        return "ok";
    }

    /**
     * Sets "usersaved" only when the reply is exactly "ok"; the returned text is the same whatever
     * the server answers.
     */
    public String insertNewUser() {

        String crypt_code = cryptData(uid);
        String uniduser = sp.getString("uid", "uniduser");
        String url = serverUrl + "insertnewuser.php?code=" + crypt_code + "&uid=" + uniduser + "&language=" + language + "&app=" + app;
        String result = readData(url);

        if (result != null) {
            if (result.equals("ok")) {
                sp.edit().putBoolean("usersaved", true).commit();
            }
        }
        return "User identified.";
    }

    /**
     * Hex-encodes the bytes MCrypt.encrypt returns for data; returns null if that throws, so URLs
     * then carry "code=null".
     */
    public String cryptData(String data) {

        String crypt_code = null;

        try {
            MCrypt mcrypt = new MCrypt();
            byte[] encrypted = mcrypt.encrypt(data);
            crypt_code = mcrypt.bytesToHex(encrypted);
        }
        catch (Exception e) {
            Log.d(tag,"Error crypting data");
            return crypt_code;
        }
        return crypt_code;

    }

    /**
     * Sends the uid without a code parameter.
     */
    public String  checkUserClicks() {

        String url = serverUrl + "checkUserClicks.php?uid=" + uid;
        return readData(url);

    }

    public String connectServer() {

        String url = serverUrl + "checkonline.php?seccode=" + "123";

        return readData(url);
    }

    /**
     * URL-encodes as UTF-8, then swaps "'" and "&" for the "%coma" and "%ndsb" tokens; on an
     * exception the text is returned unchanged.
     */
    public String transformText(String text) {

        try {

            text = URLEncoder.encode(text,"UTF-8");
            if (text.contains("'")) {
                text = text.replaceAll("'","%coma");
            }

            if (text.contains("&")) {
                text = text.replaceAll("&","%ndsb");
            }

        }
        catch (Exception e) {

        }

        return text;
    }

    /**
     * Reverses transformText: URL-decodes first, then maps the tokens back. If decoding throws,
     * the input is returned as given.
     */
    public static String transformTextBack(String text) {

        try {
            text = URLDecoder.decode(text,"UTF-8");

            if (text.contains("%coma")) {
                text = text.replaceAll("%coma","'");
            }

            if (text.contains("%ndsb")) {
                text = text.replaceAll("%ndsb","&");
            }
        }
        catch (Exception e) {

        }

        return text;

    }

    public String readData(String url) {

        return callServer(url);
    }

    /**
     * Makes one GET with a new client and returns the body, or null on any exception. The
     * connection manager is shut down in finally on both paths.
     */
    public String callServer(String url_string) {

        HttpClient httpclient = null;
        HttpGet request;
        String result = null;

        try {

            httpclient = new DefaultHttpClient();
            request = new HttpGet();
            request.setURI(new URI(url_string));
            Log.d(tag, "Calling url: " + url_string);
            HttpResponse response = httpclient.execute(request);
            HttpEntity entity = response.getEntity( );
            result = EntityUtils.toString(entity);
            Log.d(tag,"Apache response: " + result);
            // The server sends apostrophes as "&coma;", and they are turned back into "'" here.
            if (result.contains("&coma;")) {
                result = result.replaceAll("&coma;", "'");
            }

            return result;

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(tag, "ERROR READING HTTPS URL");
        } finally {
            if (httpclient != null) {
                httpclient.getConnectionManager().shutdown();
            }
        }
        return null;
    }

    /**
     * Reads the stream line by line and joins the lines with no separator, so line breaks are
     * lost; read errors return what was read so far.
     */
    private static String getStringFromInputStream(InputStream is) {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {

            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();

    }

    public void setDataToEncrypt(String data) {
        dataToEncrypt = data;
    }

    /**
     * Stores the text already passed through transformText.
     */
    public void setText(String text) {
        this.text = transformText(text);
    }

}

package com.dranomex.leader.parkzoo.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dranomex.leader.parkzoo.providers.ExpositionProvider;
import com.dranomex.leader.parkzoo.providers.MobAppImage;
import com.dranomex.leader.parkzoo.providers.MobAppImageProvider;
import com.dranomex.leader.parkzoo.userProfile.UserProfile;
import com.dranomex.leader.parkzoo.utils.AuxManager;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;
import com.dranomex.leader.parkzoo.utils.DranomexHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * Syncs the user's database with the API server off the main thread. COMMAND_NAME UPLOAD_DATA
 * first posts the rows made on the device; every start then downloads the data. The end of a
 * sync, failed or not, is broadcast locally as ACTION_SYNC_COMPLETED.
 */
public class ServiceDranomexApi extends Service {

    public static final String ACTION_SYNC_COMPLETED = "com.dranomex.leader.parkzoo.SYNC_COMPLETED";
    private static final String LOG_TAG = "ServiceDranomexApi";
    private static final long[] MAP_IMAGE_TYPES = {3L, 4L};
    private static final String[] LANGUAGES = {"ru", "en"};

    public interface AnswerListener {
        void onAnswer(String answer);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final boolean upload = intent != null && "UPLOAD_DATA".equals(intent.getStringExtra("COMMAND_NAME"));
        final Context context = getApplicationContext();
        final String userGuid = UserProfile.load(context).getUserGuid();
        new Thread(new Runnable() {
            @Override
            public void run() {
                sync(context, userGuid, upload);
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_SYNC_COMPLETED));
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private static void sync(Context context, String userGuid, boolean upload) {
        String apiHost = AuxManager.getInstance(context).getApiHost();
        SQLiteDatabase db = DatabaseManager.getInstance(context, userGuid).getDb();
        String user = "?user=" + encode(userGuid);
        try {
            if (upload) {
                JSONObject changes = new JSONObject();
                changes.put("FavCompanies", selectRows(db, "SELECT * FROM FavCompanies", new String[0]));
                changes.put("ManagerMeets", selectRows(db, "SELECT * FROM ManagerMeets WHERE created_local = ?", new String[]{"1"}));
                request(apiHost + "/api/upload" + user, changes.toString());
            }
            JSONObject data = new JSONObject(new String(request(apiHost + "/api/data" + user, null), StandardCharsets.UTF_8));
            replaceRows(db, data);
            downloadMapImages(context, db, apiHost);
        } catch (IOException | JSONException e) {
            DranomexHelper.logError(LOG_TAG, "Sync failed", e);
        }
    }

    /**
     * Every key of the answer names a table; its rows replace the stored rows with the same key.
     */
    private static void replaceRows(SQLiteDatabase db, JSONObject data) throws JSONException {
        db.beginTransaction();
        try {
            Iterator<String> tables = data.keys();
            while (tables.hasNext()) {
                String table = tables.next();
                JSONArray rows = data.getJSONArray(table);
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    Iterator<String> columns = row.keys();
                    while (columns.hasNext()) {
                        String column = columns.next();
                        Object value = row.get(column);
                        if (value == JSONObject.NULL) {
                            values.putNull(column);
                        } else if (value instanceof Integer || value instanceof Long) {
                            values.put(column, ((Number) value).longValue());
                        } else if (value instanceof Number) {
                            values.put(column, ((Number) value).doubleValue());
                        } else if (value instanceof Boolean) {
                            values.put(column, (Boolean) value ? 1 : 0);
                        } else {
                            values.put(column, value.toString());
                        }
                    }
                    db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The layout (4) and driving-directions (3) images of every exposition, in both languages, go
     * where MobAppImage.getImageLocalFile looks for them.
     */
    private static void downloadMapImages(Context context, SQLiteDatabase db, String apiHost) {
        MobAppImageProvider mobAppImageProvider = new MobAppImageProvider(db, AuxManager.getInstance(context).getDesiredLanguage());
        for (Integer expositionId : new ExpositionProvider(db, AuxManager.getInstance(context).getDesiredLanguage()).selectAvailableExpositionIds()) {
            for (long typeId : MAP_IMAGE_TYPES) {
                for (MobAppImage mobAppImage : mobAppImageProvider.selectByExpositionId(expositionId, typeId)) {
                    for (String language : LANGUAGES) {
                        String path = mobAppImage.getImageLocalized(language);
                        if (path == null || path.isEmpty()) {
                            continue;
                        }
                        File file = mobAppImage.getImageLocalFile(context, language);
                        file.getParentFile().mkdirs();
                        try (OutputStream out = new FileOutputStream(file)) {
                            out.write(request(apiHost + path, null));
                        } catch (IOException e) {
                            DranomexHelper.logError(LOG_TAG, "Image not loaded: " + path, e);
                        }
                    }
                }
            }
        }
    }

    private static JSONArray selectRows(SQLiteDatabase db, String sql, String[] args) throws JSONException {
        JSONArray rows = new JSONArray();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_NULL:
                            row.put(cursor.getColumnName(i), JSONObject.NULL);
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            row.put(cursor.getColumnName(i), cursor.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            row.put(cursor.getColumnName(i), cursor.getDouble(i));
                            break;
                        default:
                            row.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                }
                rows.put(row);
            }
        }
        return rows;
    }

    /**
     * Sends the activation code to the API server off the main thread and hands its answer, or
     * the error, to the listener on the main thread.
     */
    public static void sendActivationCode(final Context context, final String code, final AnswerListener listener) {
        final String url = AuxManager.getInstance(context).getApiHost() + "/api/activation?user="
                + encode(UserProfile.load(context).getUserGuid()) + "&code=" + encode(code);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer;
                try {
                    answer = new String(request(url, ""), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    answer = e.getMessage();
                }
                final String message = answer;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAnswer(message);
                    }
                });
            }
        }).start();
    }

    /**
     * GET without a body, else POST of the JSON body. An answer other than 200 throws with the
     * server's text as its message.
     */
    private static byte[] request(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = stream.read(buffer)) != -1) {
                        bytes.write(buffer, 0, read);
                    }
                }
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException(bytes.toString("UTF-8"));
            }
            return bytes.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Reads JSON catalogs from the app's assets into SkinsModel and Map lists, and installs a skin by
 * copying an asset once the game's options are rewritten. Both list parsers take the asset text
 * from loadJSONFromAsset and build objects field by field, while copyFileFromAssets streams bytes
 * through copyFile.
 */
package com.allanix.utilz;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import com.allanix.common.Map;
import com.allanix.common.ResourceModel;
import com.allanix.common.SkinsModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkinsUtils {

    /**
     * Set by each list parser to the context it was given.
     */
    static Context mContext;

    public static String loadJSONFromAsset(Context context, String jsonFileName) {
        String json = null;
        try {


            InputStream is = context.getAssets().open(jsonFileName);

            // The buffer is sized from available() and filled with a single read, so the asset is
            // taken in one piece and decoded as UTF-8.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            // Null signals a read failure to callers.
            return null;
        }
        return json;

    }


    public static void copyFileFromAssets(String fileName, Context context, String outputPath) {
        AssetManager assetManager = context.getAssets();
        try {
            // isConfigured also rewrites the options file; when it returns false, nothing is
            // copied.
            if (MCUtils.isConfigured()) {
                InputStream in = assetManager.open("skins/" + fileName);
                // The copy keeps its asset name, so skins/a.png is written to outputPath/a.png.
                OutputStream out = new FileOutputStream(outputPath + File.separator + fileName);
                copyFile(in, out);
                in.close();
                out.flush();
                out.close();

                File dest = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang" + "/minecraftpe");
                // Passes the game folder's path for fileName, plus custom.png, to
                // CommonUtils.renameTarget.
                CommonUtils.renameTarget(new File(dest, fileName).toString(), "custom.png");
            }
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: ", e);
        }
    }

    public static void copyFile(InputStream inputStream, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        // Copies in 1024-byte chunks until read returns -1; neither stream is closed here, so
        // callers close them.
        while ((read = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }


    public static ArrayList<SkinsModel> getJsonLists(Context context, String name) {
        mContext = context;
        ArrayList<SkinsModel> formList = new ArrayList<SkinsModel>();

        try {


            JSONObject jsonObject = new JSONObject(loadJSONFromAsset(mContext, name));
            // Expects a root object with a skins array whose entries each carry name, preview,
            // skin and type strings.
            JSONArray m_jArry = jsonObject.getJSONArray("skins");
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);

                SkinsModel model = new SkinsModel();

                model.setS_name(jo_inside.getString("name"));
                model.setS_preview(jo_inside.getString("preview"));
                model.setS_skin(jo_inside.getString("skin"));
                model.setS_type(jo_inside.getString("type"));

                // A JSONException at any entry ends the loop, but entries already added are still
                // returned.
                formList.add(model);


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return formList;
    }


    public static ArrayList<Map> getJsonList(Context context, String name) {
        mContext = context;
        ArrayList<Map> formList = new ArrayList<Map>();

        try {


            JSONObject jsonObject = new JSONObject(loadJSONFromAsset(mContext, name));


            JSONArray m_jArry = jsonObject.getJSONArray("maps");

            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);

                Map map = new Map();

                map.setName(jo_inside.getString("name"));
                map.setImg(jo_inside.getString("icon_p"));

                // Each icon string becomes one slide image, in array order.
                JSONArray icons = jo_inside.getJSONArray("icon");

                ArrayList<String> slides = new ArrayList<>();
                for (int j = 0; j < icons.length(); j++) {
                    slides.add(icons.getString(j));
                }
                map.setSlide_images(slides);

                ArrayList<ResourceModel> rp_array = new ArrayList<>();
                JSONArray array = jo_inside.getJSONArray("file_name_rp");

                for (int j = 0; j < array.length(); j++) {
                    JSONObject jsmodel = array.getJSONObject(j);

                    // Each file_name_rp object maps to a ResourceModel built from its r_name,
                    // r_file_name and r_color strings.
                    rp_array.add(new ResourceModel(jsmodel.getString("r_name"), jsmodel.getString("r_file_name"), jsmodel.getString("r_color")));
                }
                map.setUrlRps(rp_array);

                map.setUrl_bp(jo_inside.getString("file_name_bp"));
                map.setUrl_map(jo_inside.getString("file_name_mp"));
                map.setType(jo_inside.getString("type"));

                map.setDescription(jo_inside.getString("desc"));
                // Only a locked value of exactly 1 marks the map premium (0 or 2 give false), and
                // the locked flag copies the premium flag.
                map.setPremium(jo_inside.getInt("locked") == 1);
                map.setLocked(map.isPremium());

                formList.add(map);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return formList;
    }


    public static int getImageId(Context context, String imageName, String type) {
        // getIdentifier looks up a resource by name and type in this app's package and returns 0
        // when none matches.
        return context.getResources().getIdentifier(imageName, type,
                context.getPackageName());
    }


}

/*
 * Turns exhibitor placement data into an HTML page in which an SVG layer of clickable outlines
 * sits over a floor-plan image. The constructor parses each exhibitor's scheme JSON once and marks
 * the exhibitor whose company id matches the chosen one. getWorkspaceShema reads those prepared
 * objects and emits outlines, logos and labels only for schemes tied to this image's id. getHtml
 * wraps that markup in styles and a script, and getImageBase64 builds a data URI of the form that
 * script's setImageBase64 puts on the background image. Once the image has loaded, the script
 * sizes the SVG to the image and reports clicks and readiness to the host object LeadER.
 */
package com.dranomex.leader.parkzoo.helpers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.dranomex.leader.parkzoo.providers.Exhibitor;
import com.dranomex.leader.parkzoo.providers.MobAppImage;
import com.dranomex.leader.parkzoo.utils.AuxManager;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SvgMap{

    private Context mContext;
    private MobAppImage mMobAppImage;
    /**
     * One parsed scheme object per exhibitor whose JSON parsed, in the input order; each holds
     * "exhibitorId" and "stroke_width", and the matched exhibitor also holds "selected".
     */
    private ArrayList<JSONObject> mSchemes = new ArrayList<JSONObject>();
    private long mExpositionId;
    /**
     * The company id to highlight; getWorkspaceShema compares it again for the extra "dop_island"
     * outline.
     */
    private long mExhibitorId;

    /**
     * All parsing happens here, so getWorkspaceShema and getHtml only read mSchemes and can be
     * called repeatedly without re-parsing the exhibitors.
     */
    public SvgMap(Context context, MobAppImage mobAppImage, ArrayList<Exhibitor> exhibitors, long expositionId, long exhibitorId) {

        mExpositionId = expositionId;
        mExhibitorId = exhibitorId;

        mMobAppImage = mobAppImage;

        mContext = context;


        for (Exhibitor exhibitor : exhibitors) {

            try {
                // A scheme string that is not valid JSON throws here, and the catch below drops
                // that exhibitor from the map without stopping the loop.
                JSONObject jsonObject = new JSONObject(exhibitor.getSchemePos());


                // More than one exhibitor can match if company ids repeat, and each match is then
                // flagged "selected". Only the first such path in document order is then found by
                // getElementById in the page script.
                if(exhibitor.getCompanyId() == exhibitorId){
                    // This overwrites any "color_stroke" from the scheme, so the highlighted
                    // outline always uses this fixed color, at width 10.
                    jsonObject.put("color_stroke", "#FF00FF");
                    jsonObject.put("stroke_width", "10");
                    jsonObject.put("selected", true);
                }else{
                    // A zero width hides the outline of every exhibitor that is not selected,
                    // while the path stays clickable.
                    jsonObject.put("stroke_width", "0");
                }
                // Stored in the object so that getWorkspaceShema can pass it to linkClick without
                // keeping the Exhibitor list.
                jsonObject.put("exhibitorId", exhibitor.getCompanyId());

                mSchemes.add(jsonObject);


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Reads the image file for the language chosen in AuxManager and returns it as
     * "data:<mime>;base64,<bytes>". The MIME type comes only from the file name's extension.
     */
    public String getImageBase64(){

        String currentLanguage = AuxManager.getInstance(mContext).getDesiredLanguage();
        // Only the name is kept, because getMimeType needs nothing but the extension.
        String currentFilePath = mMobAppImage.getImageLocalFile(mContext, currentLanguage).getName();

        String encodedString = null;

        try {
            // The file's bytes are encoded as they are, so a PNG or JPEG stays intact.
            encodedString = Base64.encodeToString(mMobAppImage.readFromFile(mContext, currentLanguage), Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // For example, a file named "plan.png" gives a string starting with
        // "data:image/png;base64,".
        return "data:" + getMimeType(currentFilePath) + ";base64," +encodedString;
    }

    /**
     * Emits one anchor per scheme whose scheme_id equals this image's id, and a second anchor when
     * the scheme's dop_island belongs to this image. Everything goes into an absolutely positioned
     * SVG next to the bgImage element, and the page script later sizes that SVG to the image.
     */
    public String getWorkspaceShema(){

        final StringBuilder html = new StringBuilder();
        // Declared outside the loop, so it keeps its last value between companies. The main path
        // reads it afresh from "stroke_width", which the constructor always sets, and the island
        // branch always assigns it.
        String width = "0";

        String color_fill; //  цвет ссылки (background)
        String color_fill_h; // цвет ссылки при наведении (background)
        String color_stroke; // цвет обводки ссылки
        String color_stroke_h; // цвет обводки ссылки при наведении
        String coord_svg; // координаты ссылки
        String logo_url; // ссылка на логотип
        String logo_coord_x; // координаты логотипа X
        String logo_coord_y; // координаты логотипа Y
        String logo_size; // размер логотипа (ширина)
        String name_text; // название компании
        String name_font; // шрифт
        String name_size; // размер
        String name_transf; // трансформация имени
        String name_transf_pos; // позиция имени
        String text; // текст

        // A JSONException for any missing key below skips that company entirely, including its
        // dop_island outline, while the loop goes on with the next company.
        for (JSONObject company_json : mSchemes){
            try {

                // Every key read here with getString is required. Only stroke_width, selected and
                // dop_island are checked with has() first.
                String scheme_id = company_json.getString("scheme_id");
                color_fill = company_json.getString("color_fill");
                color_fill_h = company_json.getString("color_fill_h");
                color_stroke = company_json.getString("color_stroke");
                color_stroke_h = company_json.getString("color_stroke_h");
                logo_coord_x = company_json.getString("logo_coord_x");
                logo_coord_y = company_json.getString("logo_coord_y");
                logo_size = company_json.getString("logo_size");

                logo_url = company_json.getString("logo_url");
                name_text = company_json.getString("name_text");
                name_font = company_json.getString("name_font");
                name_size = company_json.getString("name_size");
                text = company_json.getString("text");
                coord_svg = company_json.getString("coord_svg");
                name_transf_pos = company_json.getString("name_transf");
                name_transf = company_json.getString("name_transf");
                // The company id that the constructor added, used as the second argument to
                // linkClick in both anchors.
                long exhibitorId = company_json.getLong("exhibitorId");

                // scheme_id is compared as text with the id turned into a string, so an image id
                // of 7 matches "7". Schemes for other images are left out, apart from their
                // dop_island check below.
                if (scheme_id.equalsIgnoreCase(mMobAppImage.getId() + "")) {

                    if (company_json.has("stroke_width")) {
                        width = company_json.getString("stroke_width");
                    }

                    // The id goes into the script unquoted; "this" is the anchor, which linkClick
                    // searches for its path to read data-description.
                    html.append("<a " + "onclick=\"linkClick(this," + exhibitorId + ")\">\n" +
                            "<path class=\"path0\"");

                    // The "selectedPath" id is what the page script finds on load to scroll to the
                    // highlighted exhibitor and to send its path data to LeadER.scrollTo.
                    if (company_json.has("selected") && company_json.getBoolean("selected")) { // выбранный экспонент
                        html.append(" id=\"selectedPath\" ");
                    }
                    // The description is built as HTML and then entity-encoded as a whole for the
                    // attribute. dataset.description in linkClick gives back the decoded string,
                    // so "&lt;p&gt;" arrives as "<p>".
                    String description = "<img src='" + TextUtils.htmlEncode(logo_url) + "'><p>" + text + "</p>";
                    // The fill "#FFF0" has zero alpha, so the area is invisible but still takes
                    // clicks, and the underlying plan shows through. Attribute values are
                    // entity-encoded so quotes in the data cannot close the attribute early.
                    html.append("d=\"" + TextUtils.htmlEncode(coord_svg) + "\" " +
                            "fill=\"#FFF0\" " +
                            "stroke=\"" + TextUtils.htmlEncode(color_stroke) + "\" " +
                            "stroke-width=\"" + TextUtils.htmlEncode(width) + "\" data-description=\"" + TextUtils.htmlEncode(description) + "\">" +
                            "</path>\n" +
                            "<image xlink:href=\"" + TextUtils.htmlEncode(logo_url) + "\" x=\"" + TextUtils.htmlEncode(logo_coord_x) + "\" y=\"" + TextUtils.htmlEncode(logo_coord_y) + "\" width=\"" + TextUtils.htmlEncode(logo_size) + "\"></image>\n");

                    // The label is emitted only when a name position is given; an empty
                    // name_transf gives no text element.
                    if (!TextUtils.isEmpty(name_transf)) {
                        // matrix(1 0 0 1 tx ty) is a pure translation, so name_transf is expected
                        // to hold two numbers. For example "120 45" moves the label 120 units
                        // right and 45 down in image coordinates.
                        html.append("<text transform=\"matrix(1 0 0 1 " + TextUtils.htmlEncode(name_transf) + ")\" " +
                                "font-family=\"\" " +
                                "font-size=\"" + TextUtils.htmlEncode(name_size) + "\">" + TextUtils.htmlEncode(name_text) + "</text>");
                    }

                    html.append("</a>");
                }

                // An optional second outline for the same exhibitor, which may belong to a
                // different image than the main scheme.
                if (company_json.has("dop_island")) {

                    JSONObject island = company_json.getJSONObject("dop_island");

                    // Unlike the main scheme, this scheme_id is read as an int, so a value that
                    // cannot be read as an int throws and drops the whole company.
                    if (island.getInt("scheme_id") == mMobAppImage.getId()) {

                        // The island is outlined only when it belongs to the chosen exhibitor and
                        // its "choose" flag is 1; otherwise its width is 0 and it stays invisible
                        // but clickable.
                        if(exhibitorId == mExhibitorId && island.has("choose") && island.getInt("choose") == 1){
                            width = "10";
                        }else{
                            width = "0";
                        }

                        String dop_island_svg = island.getString("coord_svg");

                        html.append("<a " + "onclick=\"linkClick(this," + exhibitorId + ")\">\n" +
                                "<path class=\"path0\"");

                        // No data-description is set on this path, so a click on the island passes
                        // undefined as the description to linkClick.
                        html.append("d=\"" + TextUtils.htmlEncode(dop_island_svg) + "\" " +
                                "fill=\"#FFF0\" " +
                                "stroke=\"#FF00FF\" " +
                                "stroke-width=\"" + width + "\"" +
                                "></path>\n");
                        html.append("</a>");
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The img starts without a src; setImageBase64 in the page script assigns it later, and
        // calcViewBox then fits the SVG over it.
        return "<div class=\"workspace-shema\">\n" +
                "                <svg class=\"workspace-svg\" >\n" +
                html.toString() +
                "                </svg>\n" +
                "                <img class=\"img-before-workspace\" id=\"bgImage\" alt=\"\" style=\"min-width: 100%\"'>\n" +
                "            </div>\n";
    }

    /**
     * Maps a file name or URL to a MIME type through its extension, for example "map.jpg" to
     * "image/jpeg". Returns null when the extension is unknown to the platform.
     */
    public static String getMimeType(String url){
        String type = null;

        String extension = MimeTypeMap.getFileExtensionFromUrl(url);

        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();

            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Builds the whole page around getWorkspaceShema's markup, so each call rebuilds the map from
     * mSchemes. The page expects the host to expose LeadER with getImageBase64Data, linkClick,
     * done and scrollTo; without it, clicks go to a webkit message handler if one exists.
     */
    public String getHtml(){

        // The script runs after the markup exists, fetches the image right away, then waits for
        // DOMContentLoaded and image load. loaded() sets the SVG viewBox to the image's natural
        // size so path coordinates map to image pixels, re-fits on resize, and scrolls to
        // selectedPath after 500 ms. It then calls LeadER.done in both cases, and LeadER.scrollTo
        // only when a selected path exists.
        return "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n" +
                "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                "    <title>Document</title>\n" +
                "</head>\n" +
                "<style>\n" +
                "    .container {\n" +
                "    display: block;\n" +
                "    margin: auto;\n" +
                "}\n" +
                "#block-shema {\n" +
                "}\n" +
                ".workspace-shema {\n" +
                "    position: relative;\n" +
                "}\n" +
                "img {\n" +
                "}\n" +
                ".workspace-svg {\n" +
                "   z-index: 9999;\n" +
                "    position: absolute;\n" +
                "}\n" +
                ".workspace-svg a:hover {\n" +
                "    cursor: pointer;\n" +
                "}\n" +
                ".start-point {\n" +
                "    position: absolute;\n" +
                "    width: 10px;\n" +
                "    height: 10px;\n" +
                "    background-color: aqua;\n" +
                "}\n" +
                "\n" +
                "/* Всплывающее окно */\n" +
                ".close-svg-link {\n" +
                "    display: block;\n" +
                "    float: right;\n" +
                "}\n" +
                ".close-svg-link:hover i {\n" +
                "    color: red;\n" +
                "    cursor: pointer;\n" +
                "}\n" +
                ".modal-svg {\n" +
                "    display: block;\n" +
                "    position: fixed;\n" +
                "    width: 100%;\n" +
                "    height: 100%;\n" +
                "    top: 0;\n" +
                "    left: 0;\n" +
                "    display: none;\n" +
                "    z-index: 2000;\n" +
                "}\n" +
                ".text-svg-link {\n" +
                "    display: block;\n" +
                "    margin: auto;\n" +
                "    padding: 20px;\n" +
                "    box-sizing: border-box;\n" +
                "    max-width: 920px;\n" +
                "    height: 600px;\n" +
                "    background-color: #fff;\n" +
                "    overflow-y: scroll;\n" +
                "    position: relative;\n" +
                "}\n" +
                ".text-svg-link div {\n" +
                "    padding: 25px;\n" +
                "}\n" +
                ".modal-svg-back {\n" +
                "    display: block;\n" +
                "    position: absolute;\n" +
                "    left: 0;\n" +
                "    top: 0;\n" +
                "    width: 100%;\n" +
                "    height: 100%;\n" +
                "    background-color: rgba(0,0,0,.5);\n" +
                "    z-index: -1;\n" +
                "}\n" +
                "\n" +
                "</style>\n" +
                "<!-- JSON для компании\n" +
                "    coord_svg - координаты ссылки\n" +
                "    color_fill - цвет ссылки (background)\n" +
                "    color_fill_h - цвет ссылки при наведении (background)\n" +
                "    color_stroke - цвет обводки ссылки\n" +
                "    color_stroke_h - цвет обводки ссылки при наведении\n" +
                "    logo_url - ссылка на логотип\n" +
                "    logo_coord_x - координаты логотипа X\n" +
                "    logo_coord_y - координаты логотипа Y\n" +
                "    logo_size - размер логотипа (ширина)\n" +
                "    text - текст во всплывающем окне\n" +
                " -->\n" +
                " <!-- JSON по умолчанию (используется если не заданы поля в JSON для компании) \n" +
                "    def_color_fill - цвет ссылки (background)\n" +
                "    def_color_fill_h - цвет ссылки при наведении (background)\n" +
                "    def_color_stroke - цвет обводки ссылки\n" +
                "    def_color_stroke_h - цвет обводки ссылки при наведении\n" +
                "-->\n" +
                "<body>\n" +
                "<div class=\"container\">\n" +
                "    <div class=\"interacivediagram\">\n" +
                "        <div id=\"block-shema\">\n" +
                getWorkspaceShema() +
                "        </div>\n" +
                "    </div>\n" +
                "</div>\n" +
                "</body>\n" +
                "<!--\n" +
                "src=\"https://use.fontawesome.com/YOUR_KIT_ID.js\"\n" +
                "-->\n" +
                "<script type=\"text/javascript\">\n" +
                "var workspace_shema = document.querySelector('.workspace-shema');\n" +
                "var workspace_svg = document.querySelector('.workspace-svg');\n" +
                "var img_before_workspace = document.querySelector('.img-before-workspace');\n" +
                "let selected = document.getElementById(\"selectedPath\");\n" +
                "\n" +
                "\n" +
                "const shema_defolt = {\n" +
                "  back: \"#000\",\n" +
                "}\n" +
                "\n" +
                "const card_svg = {\n" +
                "  coordinates_svg: \"m 271,687 l 276,0 l -2,184 l -276,0 z\",\n" +
                "}\n" +
                "\n" +
                "const linkClick = (eb, exhibitorId) => {\n" +
                "\n" +
                "    const description = eb.querySelector('path').dataset.description;\n" +
                "\n" +
                "    if (typeof LeadER !== \"undefined\"){\n" +
                "    // Для Android\n" +
                "        LeadER.linkClick(description, exhibitorId);\n" +
                "        return;\n" +
                "    } else if (typeof webkit !== \"undefined\" && typeof webkit.messageHandlers !== \"undefined\"){\n" +
                "        // Для iOS\n" +
                "        webkit.messageHandlers.callbackHandler.postMessage(description);\n" +
                "                return;\n" +
                "    }\n" +
                "\n" +
                "}\n" +
                "\n" +
                "function setImageBase64(data){\n" +
                "document.getElementById('bgImage').src = data;\n" +
                "calcViewBox();\n" +
                "}\n" +
                "function getOffset(el) {\n" +
                "  const rect = el.getBoundingClientRect();\n" +
                "  return {\n" +
                "    left: rect.left + window.scrollX,\n" +
                "    top: rect.top + window.scrollY\n" +
                "  };\n" +
                "}\n" +
                "\n" +
                "function calcViewBox(){\n" +
                "  workspace_svg.setAttribute(\"viewBox\", '0 0 ' + img_before_workspace.naturalWidth + ' ' + img_before_workspace.naturalHeight);\n" +
                "  workspace_svg.setAttribute(\"width\", img_before_workspace.width);\n" +
                "  workspace_svg.setAttribute(\"height\", img_before_workspace.height);\n" +
                "}\n" +
                "\n" +
                " if (typeof LeadER !== \"undefined\"){\n" +
                "        setImageBase64(LeadER.getImageBase64Data());\n" +
                "    }\n" +
                "\n" +
                "function loaded(){   \n" +
                "\n" +
                "\n" +
                "calcViewBox();\n" +
                "window.onresize = function(event){\n" +
                "    calcViewBox();\n" +
                "}\n" +
                "if (selected) {\n" +
                "window.setTimeout(function(){\n" +
                "window.scroll({\n" +
                "  top: getOffset(selected).top,\n" +
                "left: getOffset(selected).left,\n" +
                "  behavior: 'smooth'\n" +
                "})\n" +
                ";selected.scrollIntoView({behavior: \"smooth\", block: \"center\", inline: \"center\"});\n" +
                "},500);\n" +
                " if (typeof LeadER !== \"undefined\"){\n" +
                "        LeadER.done();\n" +
                "       LeadER.scrollTo(selected.getAttribute('d'));\n" +
                "    }\n" +
                "} else { \n" +
                " if (typeof LeadER !== \"undefined\"){\n" +
                "        LeadER.done();\n" +
                "    }\n" +
                "}\n" +
                "}\n" +
                "\n" +
                "\n" +
                "document.addEventListener(\"DOMContentLoaded\", function(event) { \n" +
                "\n" +
                "var img = document.getElementById('bgImage')\n" +
                "\n" +
                "\n" +
                "if (img.complete) {\n" +
                "  loaded();\n" +
                "} else {\n" +
                "  img.addEventListener('load', loaded);\n" +
                "\n" +
                "}\n" +
                "});\n" +
                "</script>\n" +
                "</html>";
    }
}

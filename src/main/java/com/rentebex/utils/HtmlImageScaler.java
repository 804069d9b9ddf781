/*
 * Parses HTML with jsoup, sets width="100%" and height="auto" on every img element, and returns
 * the re-serialized document. Because jsoup wraps fragments in html, head and body, the result is
 * a full document.
 */
package com.rentebex.utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlImageScaler {
    public static String scaleImages(String html) {
        Document doc = Jsoup.parse(html);
        Elements images = doc.select("img");

        for (Element image : images) {
            image.attr("width","100%");
            image.attr("height","auto");
        }
        return doc.toString();
    }
}

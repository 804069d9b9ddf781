/*
 * Only the link is read; nothing else about the questionnaire is kept.
 */
package com.rentebex.bean.home;

/**
 * A questionnaire: the link of its web page.
 */
public class QuestionNaireBean {

    private String link;

    public String getLink() {
        return link;
    }
}

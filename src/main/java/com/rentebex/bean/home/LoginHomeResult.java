/*
 * Adds the extras only a logged-in user gets to the home lists; not wrapped in BaseResponse.
 */
package com.rentebex.bean.home;

import com.rentebex.bean.Function;

import java.util.List;

/**
 * Home page of a logged-in user (response of indexUrl): the lists of ParkEventNewsInfoResult plus
 * notices, the service shortcuts and the two questionnaires.
 */
public class LoginHomeResult extends ParkEventNewsInfoResult {

    private List<ParkEventNewsInfo> noticeList;
    /**
     * Shortcuts of the same Function type as the service tab's lists.
     */
    private List<Function> flow;
    private QuestionNaireBean questionnaire;
    /**
     * Both questionnaires share QuestionNaireBean, which carries only a link.
     */
    private QuestionNaireBean companyQuestion;

    public List<ParkEventNewsInfo> getNoticeList() {
        return noticeList;
    }

    public List<Function> getFlow() {
        return flow;
    }

    public QuestionNaireBean getQuestionnaire() {
        return questionnaire;
    }

    public QuestionNaireBean getCompanyQuestion() {
        return companyQuestion;
    }
}

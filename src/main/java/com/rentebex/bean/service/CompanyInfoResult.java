/*
 * A page of projects, each read as CompanyInfo; not wrapped in BaseResponse.
 */
package com.rentebex.bean.service;

import java.util.List;

/**
 * One page of the project/company library (response of projectListUrl).
 */
public class CompanyInfoResult {

    private List<CompanyInfo> projectList;

    public List<CompanyInfo> getProjectList() {
        return projectList;
    }
}

/*
 * Callbacks driven by SearchBrandPresenter: notifyData with a new list, and result with the picked
 * item.
 */
package com.calravik.bankhandler.common.citySel;

import com.calravik.bankhandler.model.SearchResultInfo;

import java.util.List;

public interface SearchBrandView {

    void notifyData(List<SearchResultInfo> searchResultInfos);

    void result(SearchResultInfo searchResultInfo);
}

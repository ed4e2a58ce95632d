/*
 * Callbacks through which the presenter pushes a new result list and reports the chosen result.
 */
package com.calravik.bankhandler.common.brandSel;

import com.calravik.bankhandler.model.SearchResultInfo;

import java.util.List;

public interface SearchBrandView {

    void notifyData(List<SearchResultInfo> brandInfos);

    void result(SearchResultInfo obj);
}

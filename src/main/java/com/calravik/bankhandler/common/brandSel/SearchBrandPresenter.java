/*
 * Sits between a SearchBrandView and the HTTP layer. It stores the result list from a successful
 * response, hands that list to the view, and turns a row click into the chosen result.
 */
package com.calravik.bankhandler.common.brandSel;

import com.brivivo.app.commonlib.http.model.HttpObject;
import com.calravik.bankhandler.model.SearchResultInfo;

import java.util.List;

public class SearchBrandPresenter {

    private SearchBrandView mSearchBrandView;
    private List<SearchResultInfo> mSearchCarInfos;

    public SearchBrandPresenter(SearchBrandView searchCarView) {
        mSearchBrandView = searchCarView;
    }

    public void doResponse(HttpObject response) {
        if (response.isSuccess()) {
            // The response payload is cast unchecked to a result list; on a failed response the
            // previous list and display stay as they were.
            mSearchCarInfos = (List<SearchResultInfo>) response.getObject();
            mSearchBrandView.notifyData(mSearchCarInfos);
        }
    }

    public void onItemClick(int position) {
        // Clicks are ignored until a successful response has supplied a non-empty list.
        if (mSearchCarInfos != null && !mSearchCarInfos.isEmpty()) {
            mSearchBrandView.result(mSearchCarInfos.get(position));
        }
    }
}

/*
 * Keeps the last successful result list and relays it to a SearchBrandView. doResponse stores the
 * list from a successful HttpObject and shows it through notifyData, while a failed response is
 * ignored and the previous list stays. onItemClick hands the chosen entry back through result.
 */
package com.calravik.bankhandler.common.citySel;

import com.brivivo.app.commonlib.http.model.HttpObject;
import com.calravik.bankhandler.model.SearchResultInfo;

import java.util.List;

public class SearchBrandPresenter {

    private SearchBrandView mSearchBrandView;
    private List<SearchResultInfo> mSearchCarInfos;

    public SearchBrandPresenter(SearchBrandView searchBrandView) {
        mSearchBrandView = searchBrandView;
    }


    public void doResponse(HttpObject httpObject) {
        if (httpObject.isSuccess()) {
            mSearchCarInfos = (List<SearchResultInfo>) httpObject.getObject();
            mSearchBrandView.notifyData(mSearchCarInfos);
        }

    }

    public void onItemClick(int position) {
        if (mSearchCarInfos!=null&&!mSearchCarInfos.isEmpty()) {
            // position must index the list last passed to notifyData.
            mSearchBrandView.result(mSearchCarInfos.get(position));
        }
    }
}

/*
 * Keeps a short history of picked cities in the main database's SearchCityHistoryInfo table, with
 * one row per city ID stamped with the time it was last picked. getRecentCityList reads the three
 * newest rows and maps each ID to a TRegion through StaticDataHelper. saveOrUpdateSearchCity trims
 * the oldest row, then refreshes or inserts the picked city. getInstance hands out one shared
 * instance and re-fetches the database handle if it is still null.
 */
package com.calravik.bankhandler.common.citySel;

import com.calravik.bankhandler.common.citySel.model.SearchCityHistoryInfo;
import com.calravik.bankhandler.common.util.helper.DBHelper;
import com.calravik.bankhandler.common.util.helper.StaticDataHelper;
import com.calravik.bankhandler.model.staticmodel.TRegion;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class SelectCityManager {

    private DbManager db;

    private static SelectCityManager sSelectCityManager;

    public static synchronized SelectCityManager getInstance() {
        if (sSelectCityManager == null) {
            sSelectCityManager = new SelectCityManager();
        }
        sSelectCityManager.checkDbUtil();
        return sSelectCityManager;
    }

 
    public SelectCityManager() {
        db = DBHelper.getInstance().getMainDbUtil();
    }

    public void checkDbUtil() {
        if (db == null) {
            db = DBHelper.getInstance().getMainDbUtil();
        }
    }


    /**
     * 获取最近3个的搜索信息。
     *
     * @return 信息
     */
    public List<TRegion> getRecentCityList() {
        List<TRegion> mRecommendEspNames =new ArrayList<>();
        try {
            // Descending by FTime, so the newest three rows come first and the returned list keeps
            // that order.
            List<SearchCityHistoryInfo> history = db.selector(SearchCityHistoryInfo.class).orderBy("FTime", true).limit(3)
                    .findAll();
            if (history != null) {
                for (int i = 0; i < history.size(); i++) {
                    TRegion region=StaticDataHelper.getInstance().getCityByFID(history.get(i).getFID());
                    // A row whose ID no longer maps to a city is deleted, so the result can hold
                    // fewer than three cities even when three rows existed.
                    if (region!=null) mRecommendEspNames.add(region);
                    else db.delete(history.get(i));
                }
            }
            return mRecommendEspNames;
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Reached only after a DbException, so callers get null rather than an empty list.
        return null;
    }

    /**
     * save or update search record by given condition
     *
     * @param cityid id of city
     */
    public void saveOrUpdateSearchCity(int cityid) {
        // An ID of -1 is ignored and nothing is written for it.
        if (cityid == -1) return;
        // With three or more cities already listed, the oldest history row is removed before a new
        // city is saved so the table stays small. This check also triggers the stale-row cleanup in
        // getRecentCityList.
        if (getRecentCityList() != null && getRecentCityList().size() >= 3) {
            try {
                // Trimming applies only to a city not yet stored, because a stored city is updated
                // below without adding a row.
                if (db.selector(SearchCityHistoryInfo.class).where("FID", "==", cityid).findFirst() == null) {
                    SearchCityHistoryInfo searchHistoryInfo = db.selector(SearchCityHistoryInfo.class)
                            .orderBy("FTime", false)
                            .findFirst();

                    db.delete(searchHistoryInfo);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        try {
            SearchCityHistoryInfo searchHistoryInfo = db.selector(SearchCityHistoryInfo.class).where("FID", "==",
                    cityid).findFirst();
            // Picking a stored city again only moves its timestamp forward, which lifts it to the
            // top of getRecentCityList.
            if (searchHistoryInfo != null) {
                searchHistoryInfo.setFTime(System.currentTimeMillis());
                db.saveOrUpdate(searchHistoryInfo);
            } else {
                SearchCityHistoryInfo nSearchHistoryInfo = new SearchCityHistoryInfo();
                nSearchHistoryInfo.setFTime(System.currentTimeMillis());
                nSearchHistoryInfo.setFID(cityid);
                db.saveOrUpdate(nSearchHistoryInfo);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}

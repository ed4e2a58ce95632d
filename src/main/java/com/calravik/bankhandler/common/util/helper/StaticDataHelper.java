/*
 * Reads and edits the app's static reference data (vehicle brands, factories, models and styles,
 * regions, advertisement pictures, key/value config and path configs) through one xUtils DbManager
 * taken from DBHelper. Callers reach it through getInstance, which refreshes that manager on each
 * call, and then run single queries that build xUtils selectors or raw SQL and map the rows to
 * model objects. Many catalogue queries take a business type: 1, 2 or 4 picks the IsSaleBiz,
 * IsEvalBiz or IsFinancialBiz flag, and any other value leaves the result null. Region lists are
 * cached in instance fields, so getProvinces must fill mProvinces before the city and county
 * builders run; loadRegion calls them in that order. Most methods catch DbException and
 * NullPointerException, print the stack trace, and return null.
 */
package com.calravik.bankhandler.common.util.helper;

import android.database.Cursor;

import com.calravik.bankhandler.common.util.BigDecimalUtil;
import com.calravik.bankhandler.model.staticmodel.StaticAdvertisementPictureVo;
import com.calravik.bankhandler.model.staticmodel.StaticConfigModel;
import com.calravik.bankhandler.model.staticmodel.TBrand;
import com.calravik.bankhandler.model.staticmodel.TBrandFactory;
import com.calravik.bankhandler.model.staticmodel.TCarModel;
import com.calravik.bankhandler.model.staticmodel.TCarStyle;
import com.calravik.bankhandler.model.staticmodel.TPathConfig;
import com.calravik.bankhandler.model.staticmodel.TRegion;
import com.calravik.bankhandler.model.staticmodel.VehicleViolationCityModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;

/**
 * Lazily created singleton whose region caches live as long as the instance, so region data built
 * once is reused by later callers until the process ends.
 */
public class StaticDataHelper {
    /**
     * Each constant's name is the literal value matched against the location column in
     * getStaticAdvertisementList, because toString on an enum returns its name; renaming a
     * constant changes which rows are selected.
     */
    public enum AdvertisementType{
        startPage, index, firstCar, prospectiveNewCar, newPublishCar, milelessCar, creditWallet, installmentCar, service, carSellerSellIndex,
        indexTopActivity, indexLowerRight,newIndex;
    }

    /**
     * Constant names are used as FKey values by getStaticConfig, so each name must match a stored
     * key exactly, including case (for example tel matches the key "tel").
     */
    public enum StaticConfigType{
        WBillInMin, WBillInMax, WBillOutMin, WBillOutMax, PAlipaySingleLimit,
        PAlipayDayLimit, PWeChatSingleLimit, PWeChatDayLimit, SViolationSupProvince, AppSharePhoto,AppShareTitle,AppShareDesc,AppShareUrl,
        LaunchADImageURL,AppADLocation,AppDevPagePWD,CreditPicType,CertificationIdentity,DjbClause,ScbClause,YsbClause,tel;
    }

    /**
     * Shared by every query; replaced by resetDbUtils each time getInstance is called, so it is
     * only non-current between calls.
     */
    private DbManager dbUtils;
    /**
     * Holds the list last built by getProvincePreFix, which also returns it.
     */
    private List<VehicleViolationCityModel> violationCityModels;

    /**
     * Not synchronized; two threads calling getInstance for the first time at once could each
     * create an instance.
     */
    private static StaticDataHelper sStaticDataHelper;

    /**
     * Private so instances are only made through getInstance.
     */
    private StaticDataHelper(){
        this.dbUtils = DBHelper.getInstance().getDbStaticUtil();
    }

    /**
     * Re-reads the static DbManager from DBHelper, so callers query whatever manager DBHelper
     * currently returns instead of the one captured at construction.
     */
    private void resetDbUtils(){
        this.dbUtils = DBHelper.getInstance().getDbStaticUtil();
    }

    /**
     * Creates the instance on first use and, on every call including the first, refreshes dbUtils
     * before returning it; the cached region lists are not cleared by this refresh.
     */
    public static StaticDataHelper getInstance(){
        if(sStaticDataHelper == null){
            sStaticDataHelper = new StaticDataHelper();
        }
        sStaticDataHelper.resetDbUtils();
        return sStaticDataHelper;
    }

    /**
     * Returns one model per distinct provincePrefix among rows with isDelete 0, with only
     * provincePrefix filled in on each model.
     */
    public List<VehicleViolationCityModel> getProvincePreFix(){
        try{
            // groupBy turns the selector into a DbModel query, so each returned row carries the
            // grouped column rather than a full VehicleViolationCityModel; rows are ordered by id.
            List<DbModel> vehicleViolationCityList = dbUtils.selector(VehicleViolationCityModel.class)
                    .where("isDelete","=",0)
                    .groupBy("provincePrefix")
                    .orderBy("id")
                    .findAll();

            // A fresh list replaces the field on each successful query, so the previous result is
            // not merged with the new one.
            violationCityModels = new ArrayList<>();

            // Copies just the prefix into a new model, since the grouped DbModel rows hold no
            // reliable values for the other columns.
            for(DbModel dbModel:vehicleViolationCityList){
                VehicleViolationCityModel vehicleViolationCityModel = new VehicleViolationCityModel();
                vehicleViolationCityModel.setProvincePrefix(dbModel.getString("provincePrefix"));
                violationCityModels.add(vehicleViolationCityModel);
            }
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        return violationCityModels;
    }

    /**
     * Despite the parameter name, the argument is compared with the BaiduCode column; the first
     * matching region is returned, or null if none matches or the query fails.
     */
    public TRegion getCityCode(String  cityName){
        try{
            TRegion cityModel = dbUtils.selector(TRegion.class)
                    .where("BaiduCode", "=", cityName)
                    .findFirst();
            return cityModel;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requires both the server id and FType "Province", so a city or county with the same
     * FServerID is not returned.
     */
    public TRegion getProvinceByProvinceId(int provinceId){
        try{
            TRegion cityModel = dbUtils.selector(TRegion.class)
                    .where("FServerID", "=", provinceId).and("FType", "=", "Province")
                    .findFirst();
            return cityModel;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up a brand by FID with no deletion or business-type filter, unlike findBrandByID.
     */
    public TBrand findBrand(int fid){
        try{
            TBrand tBrand = dbUtils.selector(TBrand.class).where("FID","=",fid).findFirst();

            return tBrand;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first non-deleted config row whose FKey equals the enum constant's name, e.g.
     * StaticConfigType.PAlipayDayLimit queries FKey "PAlipayDayLimit".
     */
    public StaticConfigModel getStaticConfig(StaticConfigType staticConfigType){
        try{
            StaticConfigModel staticConfigModel = dbUtils.selector(StaticConfigModel.class).where("FKey","=",staticConfigType.toString()).and("FIsDelete","=",0).findFirst();
            return staticConfigModel;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inserts new path config rows or updates existing ones in a single saveOrUpdate call on the
     * list.
     */
    public void saveOrUpdateStaticPathConfigs(List<TPathConfig> tPathConfigs){
        // A null list is ignored rather than passed to the database layer.
        if(tPathConfigs != null){
            try{
                dbUtils.saveOrUpdate(tPathConfigs);
            }catch(DbException e){
                e.printStackTrace();
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the non-deleted pictures for one advertisement location whose appType is 0 or 2,
     * ordered by sort, with a per-location cap on how many rows come back.
     */
    public List<StaticAdvertisementPictureVo> getStaticAdvertisementList(AdvertisementType advertisementType){
        try{

            // The default of 100000 acts as "no practical limit" for locations without their own
            // cap, such as indexTopActivity, indexLowerRight and newIndex.
            int max = 100000;
            // Caps by location: index, installmentCar, creditWallet and service get 1 row,
            // carSellerSellIndex 5, firstCar, prospectiveNewCar, newPublishCar and milelessCar 3,
            // and startPage keeps 100000.
            if(advertisementType == AdvertisementType.index){
                max = 1;
            }else if(advertisementType == AdvertisementType.carSellerSellIndex){
                max = 5;
            }else if(advertisementType == AdvertisementType.installmentCar
                    || advertisementType == AdvertisementType.creditWallet
                    || advertisementType == AdvertisementType.service){
                max = 1;
            }else if(advertisementType == AdvertisementType.firstCar
                    || advertisementType == AdvertisementType.prospectiveNewCar
                    || advertisementType == AdvertisementType.newPublishCar
                    || advertisementType == AdvertisementType.milelessCar){
                max = 3;
            }else if(advertisementType == AdvertisementType.startPage){
                max = 100000;
            }

            // The appType alternatives are grouped in their own WhereBuilder so the OR stays
            // inside parentheses; without it the OR would bind against the whole preceding AND
            // chain.
            List<StaticAdvertisementPictureVo> staticAdvertisementPictureDbModels = dbUtils.selector(StaticAdvertisementPictureVo.class)
                    .where("location","=",advertisementType.toString())
                    .and("isDelete","=",0)
                    .and(WhereBuilder.b("appType","=",0).or("appType","=", 2))
                    .orderBy("sort")
                    .limit(max)
                    .findAll();
            return staticAdvertisementPictureDbModels;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    // bizTyoe: 1 = sale, 2 = evaluation, 4 = financial
    public List<TBrand> getBrands(int bizTyoe){
        // bizTyoe 1, 2 and 4 choose raw SQL over t_Brand filtered on IsSaleBiz, IsEvalBiz or
        // IsFinancialBiz; each sorts by the first character of FCode and then FOrderIndex, so
        // brands whose FCode starts with "A" come before those starting with "B", and within one
        // letter a lower FOrderIndex comes first.
        try {
            List<TBrand> tBrands = new ArrayList<>();

            String sql = null;

            // Case 4 checks only IsFinancialBiz here, whereas the selector-based financial lookups
            // elsewhere also require IsSaleBiz or IsEvalBiz.
            switch (bizTyoe){
                case 1:
                    sql = "select * FROM t_Brand WHERE FIsDelete = 0 AND IsSaleBiz =1 " +
                            "ORDER BY substr(FCode,1,1) ,FOrderIndex";
                    break;

                case 2:
                    sql = "select * FROM t_Brand WHERE FIsDelete = 0 AND IsEvalBiz =1 " +
                            "ORDER BY substr(FCode,1,1) ,FOrderIndex";
                    break;

                case 4:
                    sql =
                        "select * FROM t_Brand " +
                                "WHERE FIsDelete = 0  " +
                                "AND IsFinancialBiz =1   " +
                                " ORDER BY substr(FCode,1,1) ,FOrderIndex";
                    break;
            }

            // Raw SQL is used so the ORDER BY can apply substr, which the selector's orderBy
            // column names do not express.
            Cursor cursor = dbUtils.execQuery(sql);

            // The inner try guarantees the cursor is closed even when reading a row throws, before
            // the outer catches handle the exception.
            try {
                while (cursor.moveToNext()){
                    // Columns are read by position 0 to 10, so the t_Brand column order must match
                    // the order of the TBrand constructor parameters; column 2 is upper-cased, and
                    // a null there throws NullPointerException, which makes the whole method
                    // return null.
                    TBrand tBrand = new TBrand(cursor.getInt(0),cursor.getString(1),cursor.getString(2).toUpperCase(),cursor.getInt(3),cursor.getLong(4),cursor.getString(5),cursor.getInt(6),cursor.getInt(7),cursor.getInt(8),cursor.getInt(9),cursor.getInt(10));
                    tBrands.add(tBrand);
                }
            } finally {
                // Closing in finally releases the cursor on both the normal path and the exception
                // path.
                cursor.close();
            }
            return tBrands;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a model's non-deleted styles for the given business type, newest FYear first,
     * because passing true to orderBy sorts descending.
     */
    public List<TCarStyle> findCarStylesByModelID(int modelID,int bizTyoe){
        try {


            List<TCarStyle> tCarStyles = null;

            switch (bizTyoe){
                case 1:
                    // Sale styles only need IsSaleBiz 1.
                    tCarStyles = dbUtils.selector(TCarStyle.class)
                            .where("FModelsID", "=", modelID)
                            .and("FIsDelete", "=", 0)
                            .and("IsSaleBiz", "=", 1)
                            .orderBy("FYear", true)
                            .findAll();
                    break;

                case 2:
                    tCarStyles = dbUtils.selector(TCarStyle                                .class)
                            .where("FModelsID", "=", modelID)
                            .and("FIsDelete", "=", 0)
                            .and("IsEvalBiz", "=", 1)
                            .orderBy("FYear", true)
                            .findAll();
                    break;

                case 4:
                    // Financial styles must be flagged IsFinancialBiz and also be usable for sale
                    // or evaluation; the OR pair is grouped so it stays one condition within the
                    // AND chain.
                    tCarStyles = dbUtils.selector(TCarStyle.class)
                            .where("FModelsID", "=", modelID)
                            .and("FIsDelete", "=", 0)
                            .and("IsFinancialBiz", "=", 1)
                            .and(WhereBuilder.b("IsSaleBiz","=",1).or("IsEvalBiz","=",1))
                            .orderBy("FYear", true)
                            .findAll();
                    break;
            }

            return tCarStyles;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Same as the two-argument overload, with an extra gearbox filter on IsGearBox chosen from
     * speedChange.
     */
    public List<TCarStyle> findCarStylesByModelID(int modelID, int bizTyoe, String speedChange){
        try {

            // This initial value is always replaced by one of the branches below; it only keeps
            // the variable definitely assigned.
            WhereBuilder whereBuilder =  WhereBuilder.b("IsGearBox","=",0).or("IsGearBox","=",1);

            // "全部" allows IsGearBox 0 or 1, "手动" allows only 0, and any other text, including
            // null, allows only 1; equals is called on the literal, so a null speedChange does not
            // throw.
            if("全部".equals(speedChange)){
                whereBuilder = WhereBuilder.b("IsGearBox","=",0).or("IsGearBox","=",1);
            }else if("手动".equals(speedChange)){
                whereBuilder = WhereBuilder.b("IsGearBox","=",0);
            }else {
                whereBuilder = WhereBuilder.b("IsGearBox","=",1);
            }

            List<TCarStyle> tCarStyles = null;

            switch (bizTyoe){
                case 1:
                    tCarStyles = dbUtils.selector(TCarStyle.class)
                            .where("FModelsID", "=", modelID)
                            .and("FIsDelete", "=", 0)
                            .and("IsSaleBiz", "=", 1)
                            .and(whereBuilder)
                            .orderBy("FYear", true)
                            .findAll();
                    break;

                case 2:
                    tCarStyles = dbUtils.selector(TCarStyle                                .class)
                            .where("FModelsID", "=", modelID)
                            .and("FIsDelete", "=", 0)
                            .and("IsEvalBiz", "=", 1)
                            .and(whereBuilder)
                            .orderBy("FYear", true)
                            .findAll();
                    break;

                case 4:
                    // For type 4 the gearbox filter is added after the sale-or-evaluation group,
                    // giving financial AND (sale OR eval) AND gearbox condition.
                    tCarStyles = dbUtils.selector(TCarStyle.class)
                            .where("FModelsID", "=", modelID)
                            .and("FIsDelete", "=", 0)
                            .and("IsFinancialBiz", "=", 1)
                            .and(WhereBuilder.b("IsSaleBiz","=",1)
                                    .or("IsEvalBiz","=",1))
                            .and(whereBuilder)
                            .orderBy("FYear", true)
                            .findAll();
                    break;
            }

            return tCarStyles;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the non-deleted brand with this FID only if it is enabled for the business type;
     * otherwise, or for an unknown type, null.
     */
    public TBrand findBrandByID(int brandId,int bizTyoe){
        try {

            TBrand tBrand = null;

            switch (bizTyoe){
                case 1:
                    tBrand = dbUtils.selector(TBrand.class)
                            .where("FID", "=", brandId)
                            .and("FIsDelete", "=", 0)
                            .and("IsSaleBiz", "=", 1)
                            .findFirst();
                    break;

                case 2:
                    tBrand = dbUtils.selector(TBrand.class)
                            .where("FID", "=", brandId)
                            .and("FIsDelete", "=", 0)
                            .and("IsEvalBiz", "=", 1)
                            .findFirst();
                    break;

                case 4:
                    // Financial brands must have IsFinancialBiz set and be enabled for sale or
                    // evaluation.
                    tBrand = dbUtils.selector(TBrand.class)
                            .where("FID", "=", brandId)
                            .and("FIsDelete", "=", 0)
                            .and(WhereBuilder.b("IsSaleBiz","=",1)
                                    .or("IsEvalBiz","=",1))
                            .and("IsFinancialBiz", "=", 1)
                            .findFirst();
                    break;
            }

            return tBrand;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same pattern as findBrandByID, applied to car models.
     */
    public TCarModel findCarModelByID(int modelId,int bizTyoe){
        try {

            TCarModel tCarModel = null;

            switch (bizTyoe){
                case 1:
                    tCarModel = dbUtils.selector(TCarModel.class)
                                    .where("FID", "=", modelId)
                                    .and("FIsDelete", "=", 0)
                                    .and("IsSaleBiz", "=", 1)
                                    .findFirst();
                    break;

                case 2:
                    tCarModel = dbUtils.selector(TCarModel.class)
                            .where("FID", "=", modelId)
                            .and("FIsDelete", "=", 0)
                            .and("IsEvalBiz", "=", 1)
                            .findFirst();
                    break;

                case 4:
                    tCarModel = dbUtils.selector(TCarModel.class)
                            .where("FID", "=", modelId)
                            .and("FIsDelete", "=", 0)
                                    .and(WhereBuilder.b("IsSaleBiz","=",1)
                                    .or("IsEvalBiz","=",1))
                            .and("IsFinancialBiz", "=", 1)
                            .findFirst();
                    break;
            }

            return tCarModel;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same pattern as findBrandByID, applied to car styles.
     */
    public TCarStyle findCarStyleByID(int styleId,int bizTyoe){
        try {
            TCarStyle tCarStyle = null;
            switch (bizTyoe){
                case 1:
                    tCarStyle= dbUtils.selector(TCarStyle.class)
                            .where("FID", "=", styleId)
                            .and("IsSaleBiz", "=", 1)
                            .and("FIsDelete", "=", 0)
                            .findFirst();
                    break;

                case 2:
                    tCarStyle= dbUtils.selector(TCarStyle.class)
                            .where("FID", "=", styleId)
                            .and("IsEvalBiz", "=", 1)
                            .and("FIsDelete", "=", 0)
                            .findFirst();
                    break;

                case 4:
                    tCarStyle= dbUtils.selector(TCarStyle.class)
                            .where("FID", "=", styleId)
                            .and(WhereBuilder.b("IsSaleBiz","=",1).or("IsEvalBiz","=",1))
                            .and("IsFinancialBiz", "=", 1)
                            .and("FIsDelete", "=", 0)
                            .findFirst();
                    break;
            }

            return tCarStyle;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Called by finCarModelsAndSortByBrandID once per factory; returns that factory's non-deleted
     * models for the business type, ordered by FOrderIndex.
     */
    private List<TCarModel> getCarModelByFactoryId(int factoryID,int bizTyoe){
        try {
            List<TCarModel> tCarModels = null;
            // Unlike most methods, only DbException is caught here, so a NullPointerException
            // would reach the caller.
            switch (bizTyoe){
                case 1:
                    tCarModels = dbUtils.selector(TCarModel.class)
                            .where("FFactoryID", "=", factoryID)
                            .and("FIsDelete", "=", 0)
                            .and("IsSaleBiz", "=", 1)
                            .orderBy("FOrderIndex")
                            .findAll();
                    break;

                case 2:
                    tCarModels = dbUtils.selector(TCarModel.class)
                            .where("FFactoryID", "=", factoryID)
                            .and("FIsDelete", "=", 0)
                            .and("IsEvalBiz", "=", 1)
                            .orderBy("FOrderIndex")
                            .findAll();
                    break;

                case 4:
                    // Type 4 requires IsFinancialBiz together with sale or evaluation, as in the
                    // other model lookups.
                    tCarModels = dbUtils.selector(TCarModel.class)
                            .where("FFactoryID", "=", factoryID)
                            .and("FIsDelete", "=", 0)
                            .and(WhereBuilder.b("IsSaleBiz","=",1).or("IsEvalBiz","=",1))
                            .and("IsFinancialBiz", "=", 1)
                            .orderBy("FOrderIndex")
                            .findAll();
                    break;
            }

            return tCarModels;
        }catch(DbException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a brand's factories, ordered by orderIndex, that are not deleted and are flagged for
     * the business type; the column names here are camel-cased, unlike the F-prefixed names on the
     * other tables.
     */
    private List<TBrandFactory> getBrandFactoryByBrandID(int brandId,int bizTyoe){
        try {
            List<TBrandFactory> tBrandFactories = null;
            switch (bizTyoe){
                case 1:
                    tBrandFactories= dbUtils.selector(TBrandFactory.class)
                            .where("brandId", "=", brandId)
                            .and("isDelete", "=", 0)
                            .and("isSaleBiz", "=", 1)
                            .orderBy("orderIndex")
                            .findAll();
                    break;

                case 2:
                    tBrandFactories= dbUtils.selector(TBrandFactory.class)
                            .where("brandId", "=", brandId)
                            .and("isDelete", "=", 0)
                            .and("isEvalBiz", "=", 1)
                            .orderBy("orderIndex")
                            .findAll();
                    break;

                case 4:
                    // For type 4 the factory rows only need IsSaleBiz or IsEvalBiz; the models
                    // inside them are then filtered on IsFinancialBiz by getCarModelByFactoryId.
                    tBrandFactories= dbUtils.selector(TBrandFactory.class)
                            .where("brandId", "=", brandId)
                            .and("isDelete", "=", 0)
                            .and(WhereBuilder.b("IsSaleBiz","=",1).or("IsEvalBiz","=",1))
                            .orderBy("orderIndex")
                            .findAll();
                    break;
            }

            return tBrandFactories;
        }catch(DbException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns at most 8 non-deleted hot brands for the business type, ordered by orderIndex.
     */
    public List<TBrand> getHotBrands(int bizTyoe){
        try {
            List<TBrand> tBrands = null;
            // Each case builds its own limit, so changing the count of 8 means editing all three
            // branches.
            switch (bizTyoe){
                case 1:
                    tBrands= dbUtils.selector(TBrand.class)
                            .where("FIsDelete", "=", 0)
                            .and("IsHot", "=", 1)
                            .and("IsSaleBiz", "=", 1)
                            .orderBy("orderIndex")
                            .limit(8)
                            .findAll();
                    break;

                case 2:
                    tBrands= dbUtils.selector(TBrand.class)
                            .where("FIsDelete", "=", 0)
                            .and("IsHot", "=", 1)
                            .orderBy("orderIndex")
                            .and("IsEvalBiz", "=", 1)
                            .limit(8)
                            .findAll();
                    break;

                case 4:
                    tBrands= dbUtils.selector(TBrand.class)
                            .where("FIsDelete", "=", 0)
                            .and("IsHot", "=", 1)
                            .and(WhereBuilder.b("IsSaleBiz","=",1).or("IsEvalBiz","=",1))
                            .and("IsFinancialBiz", "=", 1)
                            .orderBy("orderIndex")
                            .limit(8)
                            .findAll();
                    break;
            }

            return tBrands;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns one TCarStyle per distinct emission value of a model's styles for the business type;
     * only FEmission is filled in on each.
     */
    public List<TCarStyle> findCarEmissionByModelID(int modelId, int bizTyoe){
        try{

            List<DbModel> tCarStylesDbModels = null;

            switch (bizTyoe){
                case 1:
                    // Grouping by FEmission makes the query return DbModel rows, one per distinct
                    // value, sorted by FEmission; rows whose emission is null or "-" are excluded
                    // by the two inequality conditions.
                    tCarStylesDbModels = dbUtils.selector(TCarStyle.class)
                            .where("FModelsID", "=", modelId)
                            .and("FIsDelete", "=", 0)
                            .and("FEmission", "!=", null)
                            .and("FEmission", "!=", "-")
                            .and("IsSaleBiz", "=", 1)
                            .groupBy("FEmission")
                            .orderBy("FEmission")
                            .findAll();
                    break;

                case 2:
                    tCarStylesDbModels = dbUtils.selector(TCarStyle.class)
                            .where("FModelsID", "=", modelId)
                            .and("FIsDelete", "=", 0)
                            .and("FEmission", "!=", null)
                            .and("FEmission", "!=", "-")
                            .and("IsEvalBiz", "=", 1)
                            .groupBy("FEmission")
                            .orderBy("FEmission")
                            .findAll();
                    break;

                case 4:
                    tCarStylesDbModels = dbUtils.selector(TCarStyle.class)
                            .where("FModelsID", "=", modelId)
                            .and("FIsDelete", "=", 0)
                            .and("FEmission", "!=", null)
                            .and("FEmission", "!=", "-")
                            .and("IsFinancialBiz", "=", 1)
                            .and(WhereBuilder.b("IsSaleBiz","=",1).or("IsEvalBiz","=",1))
                            .groupBy("FEmission")
                            .orderBy("FEmission")
                            .findAll();
                    break;
            }

            // Any bizTyoe other than 1, 2 or 4 leaves the row list null, so the loop below throws
            // NullPointerException, which is caught and null is returned.
            List<TCarStyle> tCarStyles = new ArrayList<>();

            for(DbModel dbModel:tCarStylesDbModels){
                TCarStyle tCarStyle = new TCarStyle();
                // When BigDecimalUtil.isNumber accepts the text, it is re-read as a double and
                // formatted with String.valueOf, so a stored 2 becomes "2.0" while 1.6 stays
                // "1.6"; otherwise the raw text is kept.
                if(BigDecimalUtil.isNumber(dbModel.getString("FEmission"))){
                    tCarStyle.setFEmission(String.valueOf(dbModel.getDouble("FEmission")));
                }else {
                    tCarStyle.setFEmission(dbModel.getString("FEmission"));
                }

                tCarStyles.add(tCarStyle);
            }

            return tCarStyles;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as the two-argument overload with the gearbox filter from speedChange; "全部" allows
     * IsGearBox 0 or 1, "手动" only 0, and anything else only 1.
     */
    public List<TCarStyle> findCarEmissionByModelID(int modelId, int bizTyoe, String speedChange){
        try{

            // The initial value is always overwritten by the branch below.
            WhereBuilder whereBuilder =  WhereBuilder.b("IsGearBox","=",0).or("IsGearBox","=",1);

            if("全部".equals(speedChange)){
                whereBuilder = WhereBuilder.b("IsGearBox","=",0).or("IsGearBox","=",1);
            }else if("手动".equals(speedChange)){
                whereBuilder = WhereBuilder.b("IsGearBox","=",0);
            }else {
                whereBuilder = WhereBuilder.b("IsGearBox","=",1);
            }

            List<DbModel> tCarStylesDbModels = null;

            switch (bizTyoe){
                case 1:
                    tCarStylesDbModels = dbUtils.selector(TCarStyle.class)
                            .where("FModelsID", "=", modelId)
                            .and("FIsDelete", "=", 0)
                            .and("FEmission", "!=", null)
                            .and("FEmission", "!=", "-")
                            .and("IsSaleBiz", "=", 1)
                            .and(whereBuilder)
                            .groupBy("FEmission")
                            .orderBy("FEmission")
                            .findAll();
                    break;

                case 2:
                    tCarStylesDbModels = dbUtils.selector(TCarStyle.class)
                            .where("FModelsID", "=", modelId)
                            .and("FIsDelete", "=", 0)
                            .and("FEmission", "!=", null)
                            .and("FEmission", "!=", "-")
                            .and("IsEvalBiz", "=", 1)
                            .and(whereBuilder)
                            .groupBy("FEmission")
                            .orderBy("FEmission")
                            .findAll();
                    break;

                case 4:
                    tCarStylesDbModels = dbUtils.selector(TCarStyle.class)
                            .where("FModelsID", "=", modelId)
                            .and("FIsDelete", "=", 0)
                            .and("FEmission", "!=", null)
                            .and("FEmission", "!=", "-")
                            .and("IsFinancialBiz", "=", 1)
                            .and(WhereBuilder.b("IsSaleBiz","=",1).or("IsEvalBiz","=",1))
                            .and(whereBuilder)
                            .groupBy("FEmission")
                            .orderBy("FEmission")
                            .findAll();
                    break;
            }


            List<TCarStyle> tCarStyles = new ArrayList<>();

            for(DbModel dbModel:tCarStylesDbModels){
                TCarStyle tCarStyle = new TCarStyle();
                if(BigDecimalUtil.isNumber(dbModel.getString("FEmission"))){
                    tCarStyle.setFEmission(String.valueOf(dbModel.getDouble("FEmission")));
                }else {
                    tCarStyle.setFEmission(dbModel.getString("FEmission"));
                }

                tCarStyles.add(tCarStyle);
            }

            return tCarStyles;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lists a model's non-deleted styles whose FEmission equals the given text, newest FYear
     * first; the text must match the stored value exactly, so a "2.0" produced by
     * findCarEmissionByModelID matches only rows stored as "2.0".
     */
    public List<TCarStyle> findCarStylesByEmission(int modelId, String emission,int bizTyoe){
        try {
            List<TCarStyle> tCarStyles = null;
            switch (bizTyoe){
                case 1:
                    tCarStyles = dbUtils.selector(TCarStyle.class)
                            .where("FEmission", "=", emission)
                            .and("FModelsID", "=", modelId)
                            .and("IsSaleBiz", "=", 1)
                            .and("FIsDelete", "=", 0)
                            .orderBy("FYear", true)
                            .findAll();
                    break;

                case 2:
                    tCarStyles = dbUtils.selector(TCarStyle.class)
                            .where("FEmission", "=", emission)
                            .and("FModelsID", "=", modelId)
                            .and("IsEvalBiz", "=", 1)
                            .and("FIsDelete", "=", 0)
                            .orderBy("FYear", true)
                            .findAll();
                    break;

                // Financial styles also need IsSaleBiz or IsEvalBiz, grouped as one condition.
                case 4:
                    tCarStyles = dbUtils.selector(TCarStyle.class)
                            .where("FEmission", "=", emission)
                            .and("FModelsID", "=", modelId)
                            .and("FIsDelete", "=", 0)
                            .and("IsFinancialBiz", "=", 1)
                            .and(WhereBuilder.b("IsSaleBiz","=",1).or("IsEvalBiz","=",1))
                            .orderBy("FYear", true)
                            .findAll();
                    break;
            }

            return tCarStyles;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adds the gearbox filter from speedChange to findCarStylesByEmission, chosen the same way as
     * in the other three-argument overloads.
     */
    public List<TCarStyle> findCarStylesByEmission(int modelId, String emission,int bizTyoe,String speedChange){
        try {

            WhereBuilder whereBuilder =  WhereBuilder.b("IsGearBox","=",0).or("IsGearBox","=",1);

            if("全部".equals(speedChange)){
                whereBuilder = WhereBuilder.b("IsGearBox","=",0).or("IsGearBox","=",1);
            }else if("手动".equals(speedChange)){
                whereBuilder = WhereBuilder.b("IsGearBox","=",0);
            }else {
                whereBuilder = WhereBuilder.b("IsGearBox","=",1);
            }

            List<TCarStyle> tCarStyles = null;
            switch (bizTyoe){
                case 1:
                    tCarStyles = dbUtils.selector(TCarStyle.class)
                            .where("FEmission", "=", emission)
                            .and("FModelsID", "=", modelId)
                            .and("IsSaleBiz", "=", 1)
                            .and("FIsDelete", "=", 0)
                            .and(whereBuilder)
                            .orderBy("FYear", true)
                            .findAll();
                    break;

                case 2:
                    tCarStyles = dbUtils.selector(TCarStyle.class)
                            .where("FEmission", "=", emission)
                            .and("FModelsID", "=", modelId)
                            .and("IsEvalBiz", "=", 1)
                            .and("FIsDelete", "=", 0)
                            .and(whereBuilder)
                            .orderBy("FYear", true)
                            .findAll();
                    break;

                case 4:
                    tCarStyles = dbUtils.selector(TCarStyle.class)
                            .where("FEmission", "=", emission)
                            .and("FModelsID", "=", modelId)
                            .and("FIsDelete", "=", 0)
                            .and("IsFinancialBiz", "=", 1)
                            .and(WhereBuilder.b("IsSaleBiz","=",1).or("IsEvalBiz","=",1))
                            .and(whereBuilder)
                            .orderBy("FYear", true)
                            .findAll();
                    break;
            }

            return tCarStyles;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes the brand row whose primary key equals brandId; models and styles that reference it
     * are not touched here.
     */
    public void delTBrandByID(int brandId){
        try {
            dbUtils.deleteById(TBrand.class, brandId);
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Lists a brand's non-deleted models ordered by the FFactory column, with no business-type
     * filter.
     */
    public List<TCarModel> findCarModels(int brandId){
        try {
            List<TCarModel>  tCarModels = dbUtils.selector(TCarModel.class)
                    .where("FBrandID", "=", brandId)
                    .and("FIsDelete", "=", 0)
                    .orderBy("FFactory")
                    .findAll();

            return tCarModels;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes one car model by primary key.
     */
    public void delCarModelByID(int carModelID){
        try {
            dbUtils.deleteById(TCarModel.class, carModelID);
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches a model by FID whatever its deletion or business flags.
     */
    public TCarModel findCarModel(int carModelID){
        try {
            TCarModel tCarModel = dbUtils.selector(TCarModel.class)
                    .where("FID", "=", carModelID)
                    .findFirst();
            return tCarModel;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes one car style by primary key.
     */
    public void delCarStyleByID(int carStyleId){
        try {
            dbUtils.deleteById(TCarStyle.class, carStyleId);
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches a style by FID whatever its deletion or business flags.
     */
    public TCarStyle findCarStyle(int carStyleId){
        try {
            TCarStyle tCarStyle = dbUtils.selector(TCarStyle.class)
                    .where("FID", "=", carStyleId)
                    .findFirst();
            return tCarStyle;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a brand's model list grouped by factory: factories come in orderIndex order, and
     * within each factory its models are in FOrderIndex order.
     */
    public List<TCarModel> finCarModelsAndSortByBrandID(int brandID,int bizTyoe){
        List<TBrandFactory> tBrandFactories = getBrandFactoryByBrandID(brandID, bizTyoe);

        // Returns null, not an empty list, when the brand has no matching factories or the factory
        // query failed.
        if(tBrandFactories != null && tBrandFactories.size() > 0){
            List<TCarModel> tCarModels = new ArrayList<>();

            for(int i = 0; i < tBrandFactories.size(); i++){
                // The factory's getId value is used as the FFactoryID that its models point to.
                tCarModels.addAll(getCarModelByFactoryId(tBrandFactories.get(i).getId(), bizTyoe));
            }

            return tCarModels;
        }else {
            return null;
        }
    }

    /**
     * Returns the name of the brand with this FID unless it is marked deleted; when no row
     * matches, calling getFName on null throws a NullPointerException that is caught, so the
     * result is null.
     */
    public String getBrandName(int brandId){
        try {
            TBrand tBrand = dbUtils.selector(TBrand.class)
                    .where("FID", "=", brandId)
                    .and("FIsDelete","!=",1)
                    .findFirst();
            return tBrand.getFName();
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup as getBrandName for car models, returning null when the model is missing or
     * deleted.
     */
    public String getModelName(int modelId){
        try {
            TCarModel tCarModel = dbUtils.selector(TCarModel.class)
                    .where("FID", "=", modelId)
                    .and("FIsDelete","!=", 1)
                    .findFirst();
            return tCarModel.getFName();
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup as getBrandName for car styles, returning null when the style is missing or
     * deleted.
     */
    public String getStyleName(int styleId){
        try {
            TCarStyle tCarStyle = dbUtils.selector(TCarStyle.class)
                    .where("FID", "=", styleId)
                    .and("FIsDelete","!=",1)
                    .findFirst();
            return tCarStyle.getFName();
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * REGION
     */


    private ArrayList<ArrayList<ArrayList<TRegion>>> mPro2City2County;
    /**
     * Region caches are parallel by index: entry i of mPro2City holds the cities of mProvinces[i],
     * and entry [i][j] of the three-level lists holds the counties of that city; the two
     * three-level lists differ only in whether each county list starts with the "全部" item.
     */
    private ArrayList<ArrayList<TRegion>> mPro2City;
    private ArrayList<TRegion> mProvinces;
    private ArrayList<ArrayList<ArrayList<TRegion>>> mAddAllPro2City2County;

    /**
     * Reports whether the three-level cache for the requested variant has been built; true selects
     * the variant whose county lists start with "全部".
     */
    public boolean isLoadRegionAlready(boolean isException) {
        if (isException) {
            return mAddAllPro2City2County != null;
        } else {
            return mPro2City2County != null;
        }
    }

    /**
     * Fills the province cache first, because both getPro2City and getPro2City2County iterate
     * mProvinces; called in another order, they would hit a null list, and the caught exception
     * would leave their caches empty.
     */
    public void loadRegion(boolean isAddFull) {
        // Assigning the return value is harmless, since getProvinces already stores its result in
        // mProvinces.
        mProvinces = getProvinces();
        getPro2City();
        getPro2City2County(isAddFull);
    }

    /**
     * 返回所有的省，列表
     */
    public ArrayList<TRegion> getProvinces() {
        try {
            // Queried only once; later calls return the cached list of non-deleted provinces
            // sorted by SortKey, even if the table changes.
            if (mProvinces == null) {
                mProvinces = (ArrayList<TRegion>) dbUtils.selector(TRegion.class)
                        .where("FType", "=", "Province")
                        .and("FIsDelete", "=", 0)
                        .orderBy("SortKey")
                        .findAll();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return mProvinces;
    }

    /**
     * 返回当前省的所有城市的列表
     */
    public ArrayList<ArrayList<TRegion>> getPro2City() {
        try {
            // Built once and cached; needs mProvinces to be loaded already, otherwise
            // mProvinces.size throws, the exception is caught, and null is returned.
            if (mPro2City == null) {
                ArrayList<ArrayList<TRegion>> pro2City = new ArrayList<>();
                // The city query has no FIsDelete filter and no ordering, unlike the province
                // query.
                for (int i = 0; i < mProvinces.size(); i++) {
                    TRegion traProvince = mProvinces.get(i);
                    List<TRegion> cities = null;

                    cities = dbUtils.selector(TRegion.class)
                            .where("FType", "=", "City")
                            .and("FParentServerID", "=", traProvince.getFServerID())
                            .findAll();

                    // A province without cities gets one placeholder city with FID,
                    // FParentServerID and FServerID of -1 and an empty name, so every province
                    // index still has a non-empty city list.
                    if (cities == null || cities.size() == 0) {
                        cities = new ArrayList<TRegion>();
                        TRegion region = new TRegion();
                        region.setFID(-1);
                        region.setFParentServerID(-1);
                        region.setFServerID(-1);
                        region.setFName("");
                        cities.add(region);
                    }
                    // The cast relies on findAll returning an ArrayList; the placeholder path
                    // always creates one.
                    pro2City.add((ArrayList<TRegion>) cities);
                }
                mPro2City = pro2City;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return mPro2City;
    }

    /**
     * 返回当前省所有城市和区域列表
     *
     * @param isException 是否包含“全部”字段，包含为true
     */
    public ArrayList<ArrayList<ArrayList<TRegion>>> getPro2City2County(boolean isException) {
        // Each variant keeps its own cache because getCity2County inserts the "全部" item into the
        // county lists themselves, so lists built one way cannot serve the other.
        if (isException) {
            mAddAllPro2City2County = getCityByCountyAll(mAddAllPro2City2County, isException);
            return mAddAllPro2City2County;
        } else {
            mPro2City2County = getCityByCountyAll(mPro2City2County, isException);
            return mPro2City2County;
        }

    }

    /**
     * 返回所有区域
     */
    private ArrayList<ArrayList<ArrayList<TRegion>>> getCityByCountyAll(
            ArrayList<ArrayList<ArrayList<TRegion>>> listAll, boolean isException) {
        try {
            // Builds the list only when the passed cache is null; the caller stores the result, so
            // this loop runs once per variant.
            if (listAll == null) {
                ArrayList<ArrayList<ArrayList<TRegion>>> pro2City2County = new ArrayList<>();
                for (int i = 0; i < mProvinces.size(); i++) {
                    TRegion traProvince = mProvinces.get(i);
                    List<TRegion> cities = null;

                    cities = dbUtils.selector(TRegion.class)
                            .where("FType", "=", "City")
                            .and("FParentServerID", "=", traProvince.getFServerID())
                            .findAll();

                    if (cities == null || cities.size() == 0) {
                        cities = new ArrayList<TRegion>();
                        TRegion region = new TRegion();
                        region.setFID(-1);
                        region.setFParentServerID(-1);
                        region.setFServerID(-1);
                        region.setFName("");
                        cities.add(region);
                    }
                    // The same placeholder city as in getPro2City is used here, so city indexes
                    // line up between mPro2City and the three-level lists; a placeholder city with
                    // server id -1 then gets the placeholder county below.
                    pro2City2County.add(getCity2County(cities, isException));
                }
                listAll = pro2City2County;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return listAll;
    }

    /**
     * For each city, in order, returns its county list, substituting a placeholder when there are
     * none and optionally prepending a "全部" item; the output index j matches the input city index
     * j.
     */
    public ArrayList<ArrayList<TRegion>> getCity2County(List<TRegion> cities, boolean isException) {
        try {
            ArrayList<ArrayList<TRegion>> city2County = new ArrayList<>();
            for (int j = 0; j < cities.size(); j++) {
                TRegion city = cities.get(j);
                List<TRegion> counties = dbUtils.selector(TRegion.class)
                        .where("FType", "=", "County")
                        .and("FParentServerID", "=", city.getFServerID())
                        .findAll();
                // The placeholder county has FID -1 and an empty name, and its server ids are left
                // at the TRegion defaults.
                if (counties == null || counties.size() == 0) {
                    counties = new ArrayList<TRegion>();
                    TRegion region = new TRegion();
                    region.setFID(-1);
                    region.setFName("");
                    counties.add(region);
                }
                // With isException the list gains a leading item named "全部" with FID 0; for
                // example, a city with no counties becomes ["全部" with FID 0, "" with FID -1].
                if (isException) {
                    TRegion region = new TRegion();
                    region.setFName("全部");
                    region.setFID(0);
                    counties.add(0, region);
                }
                city2County.add((ArrayList<TRegion>) counties);
            }
            return city2County;
        } catch (DbException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lists every city, including deleted rows, ordered by SortKey and then FCode.
     */
    public List<TRegion> getCities(){
        try {
            List<TRegion> trCities = dbUtils.selector(TRegion.class)
                    .where("FType", "=", "City")
                    .orderBy("SortKey")
                    .orderBy("FCode")
                    .findAll();
            return trCities;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Lists the cities under one parent server id, ordered by FCode; the id is passed as text.
     */
    public List<TRegion> getCitiesFromfparentserverid(int fparentserverid){
        try {
            List<TRegion> trCities = dbUtils.selector(TRegion.class)
                    .where("FParentServerID", "=",  fparentserverid + "")
                    .and("FType", "=", "City")
                    .orderBy("FCode")
                    .findAll();
            return trCities;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns up to 6 non-deleted hot cities ordered by SortKey; limit and orderBy both apply
     * whatever order they are called in.
     */
    public List<TRegion> getHotCities(){
        try {
            List<TRegion> trCities = dbUtils.selector(TRegion.class)
                    .where("FType", "=", "City")
                    .and("IsHot","=",1)
                    .and("FIsDelete","=",0)
                    .limit(6)
                    .orderBy("SortKey")
                    .findAll();

            return trCities;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns only the first city under the given parent server id, in no explicit order.
     */
    public TRegion getCitiesByfparentserverid(int fparentserverid){
        try {
            TRegion trCities = dbUtils.selector(TRegion.class)
                    .where("FParentServerID", "=", fparentserverid+"")
                    .and("FType", "=", "City")
                    .findFirst();
            return trCities;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Matches FServerID alone, so any region type with that id can be returned, not just a
     * province.
     */
    public TRegion getProvinceByServerId(int serverID){
        try {
            TRegion trCities = dbUtils.selector(TRegion.class)
                    .where("FServerID", "=",String.valueOf(serverID))
                    .findFirst();
            return trCities;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as getCities but ordered only by SortKey.
     */
    public List<TRegion> getCitiesNoFCode(){
        try {
            List<TRegion> trCities = dbUtils.selector(TRegion.class)
                    .where("FType", "=", "City")
                    .orderBy("SortKey")
                    .findAll();
            return trCities;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up any region by FID, whatever its type or deletion flag.
     */
    public TRegion getCityByFID(int fid){
        try {
            TRegion region = dbUtils.selector(TRegion.class)
                    .where("FID", "=", fid).findFirst();
            return region;
        }catch(DbException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }
}

/*
 * Reads brands, car models and car styles from StaticDataHelper off the main thread, and hands
 * each result to the caller's callback on the main thread. The lookup type is fixed when the
 * repository is built and is used for every query. Each of the three methods builds the same
 * one-shot Flowable: the query runs on an io scheduler, emits a single list and completes. The
 * subscriber then forwards that list to the success callback, or an error's message to
 * onDataNotAvailable.
 */
package com.calravik.bankhandler.common.brandSel;

import com.brivivo.app.commonlib.util.SimpleSubScriber;
import com.calravik.bankhandler.common.util.helper.StaticDataHelper;
import com.calravik.bankhandler.model.staticmodel.TBrand;
import com.calravik.bankhandler.model.staticmodel.TCarModel;
import com.calravik.bankhandler.model.staticmodel.TCarStyle;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LocalBrandRepository implements ChooseBrandDataSource {

    /**
     * Lookup type passed to every StaticDataHelper query made by this instance.
     */
    private int mType;

    private StaticDataHelper mStaticDataHelper;

    public LocalBrandRepository(int resource_type) {
        mType = resource_type;
        mStaticDataHelper = StaticDataHelper.getInstance();
    }

    @Override
    public void getBrands(final LoadBrandCallBack callBack) {
        // A query that throws ends up in onError. So does a null result, since RxJava rejects null
        // items with a NullPointerException.
        Flowable.create((FlowableEmitter<List<TBrand>> emitter) -> {
            List<TBrand> brands = mStaticDataHelper.getBrands(mType);
            emitter.onNext(brands);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubScriber<List<TBrand>>() {
                    @Override
                    public void onNext(List<TBrand> brands) {
                        callBack.onLoadBrands(brands);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message is passed on, so the exception itself is dropped, and
                        // the message can be null.
                        callBack.onDataNotAvailable(e.getMessage());
                    }
                });
    }

    @Override
    public void getCarModels(int id, final LoadModelCallBack loadCallBack) {
        Flowable.create((FlowableEmitter<List<TCarModel>> emitter) -> {
            // Models are fetched by brand id; the list is emitted exactly as the helper returns
            // it.
            List<TCarModel> models = mStaticDataHelper.finCarModelsAndSortByBrandID(id, mType);
            emitter.onNext(models);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubScriber<List<TCarModel>>() {
                    @Override
                    public void onNext(List<TCarModel> models) {
                        loadCallBack.onLoadModel(models);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error path as getBrands: only the message reaches the callback.
                        loadCallBack.onDataNotAvailable(e.getMessage());
                    }
                });

    }

    @Override
    public void getCarStyles(int modelId, final LoadStyleCallBack callBack) {
        Flowable.create((FlowableEmitter<List<TCarStyle>> emitter) -> {
            // Same pattern as getCarModels, keyed by model id instead of brand id.
            List<TCarStyle> carStyles = mStaticDataHelper.findCarStylesByModelID(modelId, mType);
            emitter.onNext(carStyles);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubScriber<List<TCarStyle>>() {
                    @Override
                    public void onNext(List<TCarStyle> carStyles) {
                        callBack.onLoadStyle(carStyles);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onDataNotAvailable(e.getMessage());
                    }
                });
    }
}

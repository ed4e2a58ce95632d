/*
 * Supplies a fixed JSON payload for the sell car source list. getJsonData wraps twenty
 * SellCarSourceModel entries in an HttpObject with code 1 and returns the string that
 * GsonUtil.Object2Json2 makes from it.
 */
package com.calravik.bankhandler.mock;

import com.brivivo.app.commonlib.http.MockService;
import com.brivivo.app.commonlib.http.model.HttpObject;
import com.brivivo.app.commonlib.util.GsonUtil;
import com.calravik.bankhandler.model.sell.SellCarSourceModel;

import java.util.ArrayList;
import java.util.List;

public class SellCarSourceMock extends MockService {
    @Override
    public String getJsonData() {
        HttpObject obj = new HttpObject();
        obj.setCode(1);

        List<SellCarSourceModel> models = new ArrayList<>();
        // All twenty entries get the same bonus, name, image and loan text, because nothing in the
        // loop body uses i.
        for (int i = 0; i < 20; i++) {
            SellCarSourceModel model = new SellCarSourceModel();
            model.setBonus("佣金5000元");
            model.setFullName("宋 2017款 盖世升级版 1.5T 自动豪华系列");
            model.setImgPath("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1523510813896&di=a8c4e67f91e67ae4065fe468fe9dcf5f&imgtype=0&src=http%3A%2F%2Fpic1.chehang168.com%2F201507%2F671df9d752179d0b33ecdfca216257f3.jpg");
            model.setLoanWay("首付0元/月供5000元");
            models.add(model);
        }
        obj.setObject(models);
        return GsonUtil.Object2Json2(obj);
    }
}

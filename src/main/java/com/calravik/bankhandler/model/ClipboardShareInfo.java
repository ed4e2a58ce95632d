/*
 * Carries what is needed to draw a share card in top, middle and bottom bands, plus the ids of who
 * shares what, and passes it between Android components as a Parcelable. The top band holds
 * configurable labels, the middle band holds styled labels, and the bottom band holds two nested
 * button models and a footer text. writeToParcel and the Parcel constructor must stay in step
 * field for field: the label lists are rebuilt with their element classes' loaders, and the
 * buttons travel as nested Parcelables.
 */
package com.calravik.bankhandler.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ClipboardShareInfo implements Parcelable {
    /**
     * rankID is declared first but written and read last in the Parcel, because only the order in
     * the stream has to match on both sides.
     */
    private int rankID;

    public int getRankID() {
        return rankID;
    }

    public void setRankID(int rankID) {
        this.rankID = rankID;
    }

    /**
     * custID is an int, so an unset id is 0 both here and after a round trip through the Parcel.
     */
    private int custID;
    /// <summary>
    /// 业务ID
    /// </summary>
    private int targetBizID;
    // 如果是0说明是进行分享请求，如果是1说明是生成黏贴板信息
    private int requestMethod;
    /// <summary>
    /// 管理员id 大于0代表他是店铺CEO
    /// </summary>
    private int createUserId;
    /// <summary>
    /// 顶部背景地址
    /// </summary>
    private String topBackgroundPicUrl;
    /// <summary>
    /// 顶部背景高度（后台设计可以拉伸但有一个默认高度）
    /// </summary>
    private int topBackgroundHeight;
    /// <summary>
    /// 顶部店铺头像
    /// </summary>
    private String topCircularPicUrl;
    /// <summary>
    /// 顶部的标题
    /// </summary>
    private String topHeadLine;
    /// <summary>
    /// 顶部的右边副标题
    /// </summary>
    private String topSubtitle;
    /// <summary>
    /// 顶部的标签
    /// </summary>
    private List<ConfigurationLabelModel> topLabelVoList;
    /// <summary>
    /// 加粗14号左对齐主标题
    /// </summary>
    private String middleHeadLine;
    /// <summary>
    /// 12号灰色左对齐副标题
    /// </summary>
    private String middleSubtitle;
    /// <summary>
    /// 32号左对齐特大文本 比如21.85万
    /// </summary>
    private String middleLargeText;
    /// <summary>
    /// 12号左对齐小文本 比如首付，月供
    /// </summary>
    private String middleSmallText;
    /// <summary>
    /// 中间的标签
    /// </summary>
    private List<LabelModel> middleLabelVoList;
    private ClipboardButtonModel bottomLeftButtonVo;
    private ClipboardButtonModel bottomRightButtonVo;
    /// <summary>
    /// 最底部文字放在中间，不写就不显示
    /// </summary>
    private String bottomText;

    /// <summary>
    /// 客户ID（谁登录分享就是谁的id,未登录也有Id）
    /// </summary>
    public int getCustID() {
        return custID;
    }

    public void setCustID(int custID) {
        this.custID = custID;
    }

    /// <summary>
    /// 业务ID
    /// </summary>
    public int getTargetBizID() {
        return targetBizID;
    }

    public void setTargetBizID(int targetBizID) {
        this.targetBizID = targetBizID;
    }

    public int getRequestMethod() {
        return requestMethod;
    }

    /**
     * The value is stored and parcelled exactly as given, and nothing in this class checks that it
     * is 0 or 1.
     */
    public void setRequestMethod(int requestMethod) {
        this.requestMethod = requestMethod;
    }

    /// <summary>
    /// 管理员id 大于0代表他是店铺CEO
    /// </summary>
    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    /// <summary>
    /// 顶部背景地址
    /// </summary>
    public String getTopBackgroundPicUrl() {
        return topBackgroundPicUrl;
    }

    public void setTopBackgroundPicUrl(String topBackgroundPicUrl) {
        this.topBackgroundPicUrl = topBackgroundPicUrl;
    }

    /// <summary>
    /// 顶部背景高度（后台设计可以拉伸但有一个默认高度）
    /// </summary>
    public int getTopBackgroundHeight() {
        return topBackgroundHeight;
    }

    /**
     * This stays 0 unless it is set, because the class applies no default height of its own.
     */
    public void setTopBackgroundHeight(int topBackgroundHeight) {
        this.topBackgroundHeight = topBackgroundHeight;
    }

    /// <summary>
    /// 顶部店铺头像
    /// </summary>
    public String getTopCircularPicUrl() {
        return topCircularPicUrl;
    }

    public void setTopCircularPicUrl(String topCircularPicUrl) {
        this.topCircularPicUrl = topCircularPicUrl;
    }

    /// <summary>
    /// 顶部的标题
    /// </summary>
    public String getTopHeadLine() {
        return topHeadLine;
    }

    public void setTopHeadLine(String topHeadLine) {
        this.topHeadLine = topHeadLine;
    }

    /// <summary>
    /// 顶部的右边副标题
    /// </summary>
    public String getTopSubtitle() {
        return topSubtitle;
    }

    public void setTopSubtitle(String topSubtitle) {
        this.topSubtitle = topSubtitle;
    }

    /// <summary>
    /// 顶部的标签
    /// </summary>
    public List<ConfigurationLabelModel> getTopLabelVoList() {
        return topLabelVoList;
    }

    /**
     * The elements are ConfigurationLabelModel objects, which are themselves Parcelable and carry
     * their own detail list, so parcelling this list goes two levels deep.
     */
    public void setTopLabelVoList(List<ConfigurationLabelModel> topLabelVoList) {
        this.topLabelVoList = topLabelVoList;
    }

    /// <summary>
    /// 加粗14号左对齐主标题
    /// </summary>
    public String getMiddleHeadLine() {
        return middleHeadLine;
    }

    public void setMiddleHeadLine(String middleHeadLine) {
        this.middleHeadLine = middleHeadLine;
    }

    /// <summary>
    /// 12号灰色左对齐副标题
    /// </summary>
    public String getMiddleSubtitle() {
        return middleSubtitle;
    }

    public void setMiddleSubtitle(String middleSubtitle) {
        this.middleSubtitle = middleSubtitle;
    }

    /// <summary>
    /// 32号左对齐特大文本 比如21.85万
    /// </summary>
    public String getMiddleLargeText() {
        return middleLargeText;
    }

    public void setMiddleLargeText(String middleLargeText) {
        this.middleLargeText = middleLargeText;
    }

    /// <summary>
    /// 12号左对齐小文本 比如首付，月供
    /// </summary>
    public String getMiddleSmallText() {
        return middleSmallText;
    }

    public void setMiddleSmallText(String middleSmallText) {
        this.middleSmallText = middleSmallText;
    }

    /// <summary>
    /// 中间的标签
    /// </summary>
    public List<LabelModel> getMiddleLabelVoList() {
        return middleLabelVoList;
    }

    /**
     * This list holds LabelModel, a different label type from the top list, which carries colour
     * and border strings instead of a size and detail images.
     */
    public void setMiddleLabelVoList(List<LabelModel> middleLabelVoList) {
        this.middleLabelVoList = middleLabelVoList;
    }

    public ClipboardButtonModel getBottomLeftButtonVo() {
        return bottomLeftButtonVo;
    }

    /**
     * Either bottom button may be null, and writeParcelable and readParcelable carry a null button
     * through the Parcel as null.
     */
    public void setBottomLeftButtonVo(ClipboardButtonModel bottomLeftButtonVo) {
        this.bottomLeftButtonVo = bottomLeftButtonVo;
    }

    public ClipboardButtonModel getBottomRightButtonVo() {
        return bottomRightButtonVo;
    }

    public void setBottomRightButtonVo(ClipboardButtonModel bottomRightButtonVo) {
        this.bottomRightButtonVo = bottomRightButtonVo;
    }

    /// <summary>
    /// 最底部文字放在中间，不写就不显示
    /// </summary>
    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }



    /**
     * Returns 0 because no field here or in the nested models holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the Parcel layout: the ids first, then the top band, the middle band,
        // the two buttons and the footer text, and rankID last. The constructor reads in this same
        // order.
        dest.writeInt(this.custID);
        dest.writeInt(this.targetBizID);
        dest.writeInt(this.requestMethod);
        dest.writeInt(this.createUserId);
        dest.writeString(this.topBackgroundPicUrl);
        dest.writeInt(this.topBackgroundHeight);
        dest.writeString(this.topCircularPicUrl);
        dest.writeString(this.topHeadLine);
        dest.writeString(this.topSubtitle);
        // writeList stores each element together with its class, which is why the reading side
        // passes a class loader that can find that class.
        dest.writeList(this.topLabelVoList);
        dest.writeString(this.middleHeadLine);
        dest.writeString(this.middleSubtitle);
        dest.writeString(this.middleLargeText);
        dest.writeString(this.middleSmallText);
        dest.writeList(this.middleLabelVoList);
        // flags are passed on so that each nested button is written with the same write flags as
        // this object.
        dest.writeParcelable(this.bottomLeftButtonVo, flags);
        dest.writeParcelable(this.bottomRightButtonVo, flags);
        dest.writeString(this.bottomText);
        dest.writeInt(this.rankID);
    }

    public ClipboardShareInfo() {
    }

    /**
     * Mirrors writeToParcel step by step. Reading a String where an int was written would shift
     * every later field and corrupt the object.
     */
    protected ClipboardShareInfo(Parcel in) {
        this.custID = in.readInt();
        this.targetBizID = in.readInt();
        this.requestMethod = in.readInt();
        this.createUserId = in.readInt();
        this.topBackgroundPicUrl = in.readString();
        this.topBackgroundHeight = in.readInt();
        this.topCircularPicUrl = in.readString();
        this.topHeadLine = in.readString();
        this.topSubtitle = in.readString();
        // A new list is created first because readList fills the list it is given. After
        // unparcelling, both label lists are therefore non-null, while an object made with the
        // no-arg constructor starts with them null.
        this.topLabelVoList = new ArrayList<ConfigurationLabelModel>();
        in.readList(this.topLabelVoList, ConfigurationLabelModel.class.getClassLoader());
        this.middleHeadLine = in.readString();
        this.middleSubtitle = in.readString();
        this.middleLargeText = in.readString();
        this.middleSmallText = in.readString();
        this.middleLabelVoList = new ArrayList<LabelModel>();
        in.readList(this.middleLabelVoList, LabelModel.class.getClassLoader());
        // The ClipboardButtonModel class loader lets readParcelable find that class and its
        // CREATOR for each button.
        this.bottomLeftButtonVo = in.readParcelable(ClipboardButtonModel.class.getClassLoader());
        this.bottomRightButtonVo = in.readParcelable(ClipboardButtonModel.class.getClassLoader());
        this.bottomText = in.readString();
        this.rankID = in.readInt();
    }

    /**
     * Android uses this CREATOR to rebuild a share card from a Parcel, for example when it is read
     * back as a nested Parcelable.
     */
    public static final Creator<ClipboardShareInfo> CREATOR = new Creator<ClipboardShareInfo>() {
        @Override
        public ClipboardShareInfo createFromParcel(Parcel source) {
            return new ClipboardShareInfo(source);
        }

        @Override
        public ClipboardShareInfo[] newArray(int size) {
            return new ClipboardShareInfo[size];
        }
    };
}

package com.calravik.bankhandler.model.react;

import java.util.List;

/**
 * RN配置的底部tab栏：标题颜色、选中颜色和各个tab
 */
public class TabbarModel {
    private String titleColor;
    private String selectTitleColor;
    private List<TabBarModel> object;

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getSelectTitleColor() {
        return selectTitleColor;
    }

    public void setSelectTitleColor(String selectTitleColor) {
        this.selectTitleColor = selectTitleColor;
    }

    public List<TabBarModel> getObject() {
        return object;
    }

    public void setObject(List<TabBarModel> object) {
        this.object = object;
    }

    /**
     * 单个tab：RN页面路径、标题，图标路径相对于RN缓存目录
     */
    public static class TabBarModel {
        private String path;
        private String title;
        private String icon;
        private String selectedIcon;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getSelectedIcon() {
            return selectedIcon;
        }

        public void setSelectedIcon(String selectedIcon) {
            this.selectedIcon = selectedIcon;
        }
    }
}

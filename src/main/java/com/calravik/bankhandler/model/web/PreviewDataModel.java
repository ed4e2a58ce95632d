/*
 * Holds a name string and a list of GroupPhotoModel entries for PhotosModel to carry; the list is
 * stored and returned by reference without copying.
 */
package com.calravik.bankhandler.model.web;

import java.util.List;

public class PreviewDataModel {

        private String carName;
        private List<GroupPhotoModel> groupPhoto;

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public List<GroupPhotoModel> getGroupPhoto() {
            return groupPhoto;
        }

        public void setGroupPhoto(List<GroupPhotoModel> groupPhoto) {
            this.groupPhoto = groupPhoto;
        }


}

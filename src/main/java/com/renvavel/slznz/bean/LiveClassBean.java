/*
 * Holds a recorded-course category, its id and name, and the video resources under it. Each
 * resource is a nested ResourceListBean carrying a file path, image, name and presenter.
 */
package com.renvavel.slznz.bean;

import java.util.List;

/* *********************************************************************************
 * Description: 录播课程分类，含其资源列表
********************************************************************************** */
public class LiveClassBean {

    private String id;
    private String name;
    /**
     * The resource list is null until set, and setResourceList keeps the given list itself.
     * Callers must check for null, and any later change to that list is seen here as well.
     */
    private List<ResourceListBean> resourceList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ResourceListBean> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<ResourceListBean> resourceList) {
        this.resourceList = resourceList;
    }

    /** 分类下的一个视频资源 */
    public static class ResourceListBean {

        /**
         * All four resource fields are plain strings that stay null until set; nothing here checks
         * them.
         */
        private String filePath;
        private String img;
        private String name;
        private String presenter;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPresenter() {
            return presenter;
        }

        public void setPresenter(String presenter) {
            this.presenter = presenter;
        }
    }
}

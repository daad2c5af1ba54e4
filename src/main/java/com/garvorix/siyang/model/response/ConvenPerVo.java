/*
 * Wrapper of ListBean entries plus a separately stored count. Each entry carries an image URL,
 * service name, content and mobile number as Strings, and none of them is checked or parsed here.
 */
package com.garvorix.siyang.model.response;

import java.util.List;

public class ConvenPerVo {

    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Static nested class, so entries can exist and be built without any ConvenPerVo instance.
     */
    public static class ListBean {

        private String imgUrl;
        private String serviceName;
        private String serviceContent;
        private String serviceMobile;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getServiceContent() {
            return serviceContent;
        }

        public String getServiceMobile() {
            return serviceMobile;
        }
    }
}

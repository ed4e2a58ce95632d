/*
 * Holds one configured endpoint as plain strings: key, network type, path, host and host key, mock
 * and target class names, and a collection flag. getUrl joins host and path into a URL.
 */
package com.brivivo.app.commonlib.http.model;

public class URLData {
    /**
     * Every field starts null and nothing validates it, so any getter can return null.
     */
    private String key, netType, path, mockClass, hostKey, host, useCollection, targetClass;

    public String getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(String targetClass) {
        this.targetClass = targetClass;
    }

    public String getUseCollection() {
        return useCollection;
    }

    public void setUseCollection(String useCollection) {
        this.useCollection = useCollection;
    }


    /**
     * Only the exact, case-sensitive string "true" counts. Null, "TRUE" or "yes" give false.
     */
    public boolean isUseCollection() {
        return useCollection != null && "true".equals(useCollection);
    }

    public String getHostKey() {
        return hostKey;
    }

    public void setHostKey(String hostKey) {
        this.hostKey = hostKey;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMockClass() {
        return mockClass;
    }

    public void setMockClass(String mockClass) {
        this.mockClass = mockClass;
    }

    /**
     * Prints only key, netType, path and mockClass. host, hostKey, useCollection and targetClass
     * are left out.
     */
    @Override
    public String toString() {
        return "URLData{" +
                "key='" + key + '\'' +
                ", netType='" + netType + '\'' +
                ", path='" + path + '\'' +
                ", mockClass='" + mockClass + '\'' +
                '}';
    }

    public String getUrl() {
        String url = getHost() + getPath();
        return url;
    }
}

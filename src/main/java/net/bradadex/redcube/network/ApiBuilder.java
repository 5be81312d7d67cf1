package net.bradadex.redcube.network;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Describes one request: the path (or a full URL), the query parameters and the class the reply
 * is parsed into.
 */
public class ApiBuilder<T> {

    private String url;
    private Class<T> aClass;
    private final Map<String, String> params = new LinkedHashMap<>();

    public ApiBuilder(String url) {
        this.url = url;
    }

    /**
     * Sets the reply class and returns this builder typed for it, so a builder made with the
     * diamond operator can be assigned to ApiBuilder&lt;X&gt;.
     */
    @SuppressWarnings("unchecked")
    public <M> ApiBuilder<M> setaClass(Class<M> aClass) {
        ApiBuilder<M> builder = (ApiBuilder<M>) (ApiBuilder<?>) this;
        builder.aClass = aClass;
        return builder;
    }

    /**
     * Adds a query parameter.
     */
    public ApiBuilder<T> Params(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * Replaces the path.
     */
    public ApiBuilder<T> Url(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public Class<T> getaClass() {
        return aClass;
    }

    public Map<String, String> getParams() {
        return params;
    }
}

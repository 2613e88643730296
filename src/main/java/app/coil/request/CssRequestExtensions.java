/*
 * Reads the coil#css entry from request data and casts it to String.
 */
package app.coil.request;

/**
 * 请求CSS扩展属性
 */
public abstract class CssRequestExtensions {

    /**
     * 获取CSS
     */
    public static final String getCss(RequestData requestData) {
        return (String) requestData.get("coil#css");
    }
}

/*
 * Builds a javascript: URL that defines window.WebViewJavascriptBridge in a page, with one
 * JavaScript function for each method of a bean that carries MyJavascriptInterface. It can also
 * call such a method back by name through reflection. Each generated function passes its single
 * argument to prompt() as JSON of the form {func, arg:[arg0]}, and the func value is the method
 * name that invokeMethod expects.
 */
package com.brivivo.app.commonlib.web;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 *
 * webView的辅助类
 *
 */
public class WebBuildUtil {
	public static final String WEB_BRIDGE_NAME = "WebViewJavascriptBridge";
	
	/**
	 * 根据传递的对象返回一个注入js接口的字符串
	 */
	public static String getJsInterface(Object bean){
		// A null bean throws NullPointerException here.
		return buildJavascriptInterface(WEB_BRIDGE_NAME, 
				buildBridge(bean.getClass(), MyJavascriptInterface.class));
	}
	
	public static String buildJavascriptInterface(String interfaceName, String jsFuncEnumeration) {
		// The script is an immediately invoked function; if window.<name> already exists it logs
		// and leaves the existing object unchanged.
		StringBuilder sbInterface = new StringBuilder("javascript:(function JsAddJavascriptInterface_(){\n");
		sbInterface.append(
                "if(typeof(window." + interfaceName + ")!='undefined'){\n")
                .append("console.log('window." + interfaceName + "_js_interface_name is exist!');")
                .append("}\n")
                .append("else{\n")
                .append("window." + interfaceName + "={\n")
                .append(jsFuncEnumeration)
                .append("};\n}\n}\n)()");
		return sbInterface.toString();
	}

	public static String buildBridge(Class clazz, Class<? extends Annotation> annotationClz) {
		StringBuilder textBuilder = new StringBuilder();
		// getDeclaredMethods covers only methods declared on the class itself, not inherited ones,
		// in no fixed order.
		Method[] methods = clazz.getDeclaredMethods();
		for (Method method : methods) {
			try {
				if (method.isAnnotationPresent(annotationClz)) {
					textBuilder.append(buildEveryBridge(method.getName()));
				}
			} catch (NoClassDefFoundError e) {
				e.printStackTrace();
				textBuilder.append(buildEveryBridge(method.getName()));
			}
		}
		// delete last ','
		if (textBuilder.length() > 0) {
			textBuilder.deleteCharAt(textBuilder.length() - 1);
		}
		return textBuilder.toString();
	}

	/**
	 * Example for "share": share:function(arg0){
	 * prompt(JSON.stringify({func:'share',arg:[arg0]})); },
	 */
	public static String buildEveryBridge(String methodName) {
		StringBuilder textBuilder = new StringBuilder();
		textBuilder.append(methodName).append(":function(arg0){\n")
				.append("prompt(").append("JSON.stringify({func:'").append(methodName.toString()).append("',arg:[arg0]})")
				.append(");\n},");
		return textBuilder.toString();
	}

	/**
	 * 通过传入对象、方法名、入参，执行该对象的方法
	 */
	public static void invokeMethod(Object obj, String subMethod, String arg0s) {
		Class<? extends Object> objClass = obj.getClass();
		try {
			// Only a public method, possibly inherited, that takes exactly one String is found;
			// any failure is printed and nothing is rethrown.
			Method method = objClass.getMethod(subMethod, String.class);
			method.invoke(obj, arg0s);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

}

// Stand-in for Facebook SDK 3's GraphObject.
package com.facebook.model;

import java.util.Map;

public interface GraphObject {
	Object getProperty(String propertyName);

	Map<String, Object> asMap();
}

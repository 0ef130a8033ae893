// Stand-in for the Baidu map SDK's MapPoi (com.baidu.mapapi.map, not served here): the app only names the type.
package com.baidu.mapapi.map;

public class MapPoi {
}

// Stand-in only (not a Baidu class): the places the geocoder and POI search stand-ins answer from.
package com.baidu.mapapi.search.core;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.model.LatLng;

/** Reads places.txt beside this class: one place a line, "name|address|latitude|longitude". */
public class PlaceTable {
	public static List<PoiInfo> places() {
		List<PoiInfo> places = new ArrayList<PoiInfo>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					PlaceTable.class.getResourceAsStream("places.txt"), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				String[] f = line.split("\\|");
				if (f.length == 4 && !line.startsWith("#")) {
					PoiInfo poi = new PoiInfo();
					poi.name = f[0];
					poi.address = f[1];
					poi.location = new LatLng(Double.parseDouble(f[2]), Double.parseDouble(f[3]));
					places.add(poi);
				}
			}
			in.close();
		} catch (Exception e) {
			throw new IllegalStateException("places.txt", e);
		}
		return places;
	}
}

/*
 * Stand-in for the province model of the android-wheel city picker sample (ProvinceModel),
 * which no registry serves; the first commit names it by its shrunk name kankan.wheel.a.b.
 */
package kankan.wheel.model;

import java.util.ArrayList;
import java.util.List;

/** A province of province_data.xml and its cities. */
public class ProvinceModel {

	private final String name;
	private final List<CityModel> cityList = new ArrayList<>();

	public ProvinceModel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<CityModel> getCityList() {
		return cityList;
	}
}

/*
 * Stand-in for the city model of the android-wheel city picker sample (CityModel), which no
 * registry serves; the first commit names it by its shrunk name kankan.wheel.a.a.
 */
package kankan.wheel.model;

/** A city of province_data.xml. */
public class CityModel {

	private final String name;

	public CityModel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}

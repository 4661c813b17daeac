/*
 * Stand-in for the province_data.xml reader of the android-wheel city picker sample
 * (XmlParserHandler), which no registry serves; the first commit names it by its shrunk name
 * kankan.wheel.b.a.
 */
package kankan.wheel.service;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.model.CityModel;
import kankan.wheel.model.ProvinceModel;

/**
 * SAX handler of province_data.xml: &lt;province name="…"&gt;&lt;city name="…"&gt;… in file
 * order.
 */
public class XmlParserHandler extends DefaultHandler {

	private final List<ProvinceModel> provinceList = new ArrayList<>();

	public List<ProvinceModel> getDataList() {
		return provinceList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		String element = localName == null || localName.isEmpty() ? qName : localName;
		if ("province".equals(element)) {
			provinceList.add(new ProvinceModel(attributes.getValue("name")));
		} else if ("city".equals(element) && !provinceList.isEmpty()) {
			ProvinceModel province = provinceList.get(provinceList.size() - 1);
			province.getCityList().add(new CityModel(attributes.getValue("name")));
		}
	}
}

package com.baidu.location;

/**
 * Stands in for the Baidu location SDK's com.baidu.location.Poi: a point of interest near a
 * location. The stand-in reaches no POI service, so a result never lists any.
 */
public class Poi {
	private final String id;
	private final String name;
	private final double rank;

	public Poi(String id, String name, double rank) {
		this.id = id;
		this.name = name;
		this.rank = rank;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public double getRank() {
		return rank;
	}
}

/*
 * Holds capability data read from JSON with Gson: a map of string entries and an RSSI compensation
 * name. Each capability check looks up a key in the map and reports the feature as unsupported
 * only when the stored value equals one decoded marker string. rssiCompensation() parses the name
 * into RssiSensitivity and falls back to NORMAL.
 */
package com.assaabloy.lorvotor.api.internal.statistics;

import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.RssiSensitivity;
import com.google.gson.Gson;

import java.util.Map;

import app.model2.StringDecoder;
import app.model2.CharKeyA;
import app.model2.CharKeyD;
import app.model2.CharKeyB;
import app.model2.CharKeyC;

public class ThunderhoofStatistics {

	/**
	 * Entries are looked up by decoded key names. A key with no entry reads as null, which
	 * isSupportedValue accepts as supported.
	 */
	private final Map<String, String> performance;
	private final String rssiCompensation;

	public ThunderhoofStatistics(Map<String, String> performance, String rssiCompensation) {
		this.performance = performance;
		this.rssiCompensation = rssiCompensation;
	}

	/**
	 * Gson fills the fields straight from the matching JSON names, so a name missing from the JSON
	 * leaves that field null.
	 */
	public static ThunderhoofStatistics fromJson(String json) {
		return new Gson().fromJson(json, ThunderhoofStatistics.class);
	}

	/**
	 * Returns false only for the single decoded marker value. Null, meaning the key is absent, and
	 * any other string both count as supported.
	 */
	private boolean isSupportedValue(String value) {
		return value == null || !value.equals(StringDecoder.decode("",
                (char) (CharKeyC.value() ^ 0x478fadda),
                (char) (CharKeyA.value() ^ 0xb6197160)));
	}

	/**
	 * Maps an OpeningType to the key read from the map. Ordinals 0 to 4 each have their own key,
	 * so reordering or adding OpeningType constants changes which key is read.
	 */
	private String openingTypeToServerType(OpeningType openingType) {
		// Opening types are matched by their declaration order
		switch (openingType.ordinal()) {
			case 1:
				return StringDecoder.decode("",
                        (char) (CharKeyC.value() ^ 0x478fadb6),
                        (char) (CharKeyA.value() ^ 0xb6197160));
			case 2:
				return StringDecoder.decode("",
                        (char) (CharKeyC.value() ^ 0x478fada6),
                        (char) (CharKeyB.value() ^ 0xc160dc9d));
			case 0: {
			    return StringDecoder.decodeThree("",
                        (char) (CharKeyC.value() ^ 0x478fad67),
                        (char) (CharKeyD.value() ^ 0xe2ad92e6),
                        (char) (CharKeyB.value() ^ 0xc160dc9b));
            }
			case 3:
				return StringDecoder.decode("",
                        (char) (CharKeyD.value() ^ 0xe2ad924d),
                        (char) (CharKeyB.value() ^ 0xc160dc9a));
			case 4:
				return StringDecoder.decode("",
                        (char) (CharKeyC.value() ^ 0x478fadf4),
                        (char) (CharKeyB.value() ^ 0xc160dc99));
			// Any ordinal above 4 is rejected with an IllegalArgumentException whose message ends
			// with the opening type.
			default:
				throw new IllegalArgumentException(StringDecoder.decode("",
                        (char) (CharKeyA.value() ^ 0xb619716b),
                        (char) (CharKeyA.value() ^ 0xb6197165)) + openingType);
		}
	}

	public RssiSensitivity rssiCompensation() {
		try {
			return RssiSensitivity.valueOf(rssiCompensation);
		} catch (Exception e) {
			return RssiSensitivity.NORMAL;
		}
	}

	public boolean supportsNfc() {
		return isSupportedValue(performance.get(StringDecoder.decode("",
                (char) (CharKeyB.value() ^ 0xc160dcef),
                (char) (CharKeyC.value() ^ 0x478fad1a))));
	}

	/**
	 * An opening type with no mapped key throws IllegalArgumentException here rather than being
	 * reported as unsupported.
	 */
	public boolean supportsOpeningType(OpeningType openingType) {
		return isSupportedValue(performance.get(openingTypeToServerType(openingType)));
	}

}

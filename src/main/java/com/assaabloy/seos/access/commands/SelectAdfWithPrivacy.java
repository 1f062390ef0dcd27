/*
 * Builds a SELECT ADF command that carries the privacy keyset's key reference and an ordered
 * sequence of OIDs, then hands the card's reply to PrivacyUtils.parseSelectResponse with the same
 * keyset to produce a SelectionResult. The OID array is fixed at construction with the required
 * first OID in front. createCommand ignores the previous result. The command reports that it does
 * not use secure messaging.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.auth.PrivacyKeyset;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SelectionResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class SelectAdfWithPrivacy implements Command<SelectionResult> {
	private final PrivacyKeyset privacyKeyset;
	private Oid[] oids;

	SelectAdfWithPrivacy(PrivacyKeyset privacyKeyset, Oid oid, Oid... otherOids) {
		this.privacyKeyset = privacyKeyset;
		// The mandatory first OID followed by the varargs keeps the sequence non-empty. For
		// example, A with others {B, C} yields [A, B, C], and A alone yields [A].
		this.oids = joinToArray(oid, otherOids);
	}

	private static Oid[] joinToArray(Oid oid, Oid[] otherOids) {
		final List<Oid> list = new ArrayList<Oid>();
		list.add(oid);
		list.addAll(Arrays.asList(otherOids));
		return list.toArray(new Oid[list.size()]);
	}

	@Override
	public ApduCommand createCommand(SelectionResult previous) {
		return SeosApduFactory.selectAdfCommand(privacyKeyset.keyReference(), getOids());
	}

	protected Oid[] getOids() {
		// Each element is passed through Oid.copyOf into a new array, so the APDU factory never
		// receives the stored array itself.
		final Oid[] result = new Oid[oids.length];
		for (int i = 0; i < oids.length; i++) {
			result[i] = Oid.copyOf(oids[i]);
		}
		return result;
	}

	protected byte[][] oids() {
		// Each OID's seosData() is collected in the same order as the stored sequence.
		final byte[][] result = new byte[oids.length][];
		int j = 0;
		for (Oid oid : oids) {
			result[j] = oid.seosData();
			j++;
		}
		return result;
	}

	@Override
	public boolean supportsSecureMessaging() {
		return false;
	}

	@Override
	public SelectionResult parseResponse(byte[] responseData) {
		return PrivacyUtils.parseSelectResponse(privacyKeyset, responseData);

	}

	@Override
	public String toString() {
		return "Select ADF by Sequence of OIDs with Privacy {privacyKeyset=" + privacyKeyset.keyReference() + ", oids=" + Arrays.toString(oids) + '}';
	}

}

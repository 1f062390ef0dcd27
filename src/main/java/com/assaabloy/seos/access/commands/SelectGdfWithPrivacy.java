/*
 * Builds a SELECT for the global ADF, with a response, keyed by the privacy keyset's key
 * reference. It parses the reply through PrivacyUtils.parseSelectResponse with the same keyset.
 * The previous result is ignored, and secure messaging is reported as unsupported.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.auth.PrivacyKeyset;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.util.HexUtils;

class SelectGdfWithPrivacy implements Command<SelectionResult> {
	private final PrivacyKeyset privacyKeyset;

	SelectGdfWithPrivacy(PrivacyKeyset privacyKeyset) {
		this.privacyKeyset = privacyKeyset;
	}

	@Override
	public ApduCommand createCommand(SelectionResult previous) {
		return SeosApduFactory.selectGlobalAdfWithResponseCommand(privacyKeyset.keyReference());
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
		// The key reference is shown as hex here, while toString in SelectAdfWithPrivacy
		// concatenates it directly.
		return "Select GDF with Privacy {privacyKeyset=" + HexUtils.toHex(privacyKeyset.keyReference()) + '}';
	}

}

/*
 * Builds the privacy ADF selection command with the factory's admin select builder, using only the
 * OID list held by SelectAdfWithPrivacy; parsing and key handling come from the parent unchanged.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.auth.PrivacyKeyset;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SelectionResult;

import java.util.Arrays;

class AdminSelectAdfWithPrivacy extends SelectAdfWithPrivacy
{
	AdminSelectAdfWithPrivacy(final PrivacyKeyset privacyKeyset, final Oid oid, final Oid... oids)
	{
		super(privacyKeyset, oid, oids);
	}

	@Override
	public ApduCommand createCommand(final SelectionResult selectionResult)
	{
		// The selection result is ignored here; the stored OIDs alone shape the command.
		return SeosApduFactory.adminSelectAdfCommand(oids());
	}

	@Override
	public String toString()
	{
		return "Select ADF by Sequence of OIDs {oids=" + Arrays.toString(getOids()) + "}";
	}
}

/*
 * Writes one object to the card with a put-data command whose data is the object's TLV encoding.
 * When the object is ADF-aware, createCommand first passes it the selected ADF, the diversifier
 * and the algorithms from the selection result, then encodes it. protect hands a KEK to keyset
 * objects so they protect themselves with it. createCommand encodes the object as it stands when
 * called.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.AdfAware;
import com.assaabloy.seos.access.domain.KeysetObject;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.domain.WritableSeosObject;

class PutData extends VoidResultCommand implements KekProtected {

    private final WritableSeosObject seosObject;

    PutData(WritableSeosObject seosObject) {
        this.seosObject = seosObject;
    }

    @Override
    public ApduCommand createCommand(SelectionResult selectionResult) {
        if (seosObject instanceof AdfAware) {
            final AdfAware adfAware = (AdfAware) seosObject;
            // This runs on every createCommand call and always before tlvEncode, so the encoding
            // sees the current selection.
            adfAware.writtenTo(
                    selectionResult.selectedAdf(),
                    selectionResult.diversifier(),
                    selectionResult.encryptionAlgorithm(),
                    selectionResult.hashAlgorithm(),
                    0x05);
        }
        final ApduCommand command = SeosApduFactory.putDataCommand();
        command.setData(seosObject.tlvEncode());
        return command;
    }

    @Override
    public void protect(SymmetricKeyPair kek) {
        // Objects that are not keyset objects ignore the KEK.
        if (seosObject instanceof KeysetObject) {
            final KeysetObject object = (KeysetObject) seosObject;
            object.protectWithKek(kek);
        }
    }

    @Override
    public String toString() {
        return "Put Data {" +
                "tag=" + seosObject.seosTag().toHexString() +
                '}';
    }
}

package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.auth.PrivacyKeyset;
import com.assaabloy.seos.access.auth.SymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SelectionResult;

import app.model2.AkeResponse;

/**
 * Collects commands used by selection stage.
 */
public final class SelectionCommands {

    /**
     * Holds only static factories. Every call returns a newly built command, and nothing is cached
     * between calls.
     */
    private SelectionCommands() { }

    /**
     * Creates a Command that performs extended SELECT ADF with Privacy keyset.
     *
     * @param privacyKeyset Privacy keyset to use
     * @param oid First OID of the sequence
     * @param otherOids Additional OIDs to append to first OID
     *
     * @return Command implementation that performs SELECT ADF by given OID sequence
     */
    public static Command<SelectionResult> extendedSelectAdfWithPrivacy(PrivacyKeyset privacyKeyset, Oid oid, Oid... otherOids) {
        // This builds an AdminSelectAdfWithPrivacy rather than the SelectAdfWithPrivacy used by
        // selectAdfWithPrivacy. The OID order is passed through unchanged.
        return new AdminSelectAdfWithPrivacy(privacyKeyset, oid, otherOids);
    }

    /**
     * Creates a Command that performs GET CHALLENGE
     *
     * @param authenticationKeyset Authentication keyset
     *
     * @return Command that returns the challenge.
     */
    public static Command<byte[]> generalAuthenticateGetChallenge(SymmetricAuthenticationKeyset authenticationKeyset) {
        return new GetChallenge(authenticationKeyset);
    }

    /**
     * Creates a Command that performs GENERAL AUTHENTICATE - Mutual Authentication
     *
     * @param authenticationKeyset Authentication keyset
     * @param hostChallenge Host challenge
     * @param selectionResult Selection result of SELECT ADF
     * @param addLe Whether to add Le byte to APDU commands
     *
     * @return Command that performs mutual authentication and returns {@link AkeResponse}
     */
    public static Command<AkeResponse> generalAuthenticateMutualAuthentication(SymmetricAuthenticationKeyset authenticationKeyset, byte[] hostChallenge, SelectionResult selectionResult, boolean addLe) {
        // The host challenge and the selection result go into the command as given. The command
        // decides how they are used.
        return new MutualAuthentication(authenticationKeyset, hostChallenge, selectionResult, addLe);
    }

    /**
     * Creates a Command that performs GENERAL AUTHENTICATE - Pseudo-Random Authentication
     *
     * @param authenticationKeyset Authentication keyset
     * @param kseId Id of KSE
     * @param selectionResult Selection result of SELECT ADF
     * @param addLe Whether to add Le byte to APDU commands
     *
     * @return Command that performs Pseudo-random authentication and returns {@link AkeResponse}
     */
    public static Command<AkeResponse> generalAuthenticatePseudoRandomAuthentication(SymmetricAuthenticationKeyset authenticationKeyset, int kseId, SelectionResult selectionResult, boolean addLe) {
        // The KSE id is taken as an int here. Any range check is left to
        // PseudoRandomAuthentication.
        return new PseudoRandomAuthentication(authenticationKeyset, kseId, selectionResult, addLe);
    }

    /**
     * Creates a Command that performs GENERAL AUTHENTICATE - Pseudo-Random Get Challenge
     *
     * @param authenticationKeyset Authentication keyset
     * @param size Size of challenge
     * @param result Selection result of SELECT ADF
     *
     * @return Command that returns the challenge for Pseudo-Random Authentication
     */
    public static Command<byte[]> generalAuthenticatePseudoRandomGetChallenge(SymmetricAuthenticationKeyset authenticationKeyset, short size, SelectionResult result) {
        // The challenge size is a short. It is passed on without a check here.
        return new PseudoRandomGetChallenge(authenticationKeyset, size, result);
    }

    /**
     * Creates a Command that performs SELECT ADF with Privacy keyset.
     *
     * @param privacyKeyset Privacy keyset to use
     * @param oid First OID of the sequence
     * @param otherOids Additional OIDs to append to first OID
     *
     * @return Command implementation that performs SELECT ADF by given OID sequence
     */
    public static Command<SelectionResult> selectAdfWithPrivacy(PrivacyKeyset privacyKeyset, Oid oid, Oid... otherOids) {
        // The first OID stays at the head of the sequence, and the others follow in the order
        // given.
        return new SelectAdfWithPrivacy(privacyKeyset, oid, otherOids);
    }

    /**
     * Creates a Command that performs SELECT GDF
     *
     * @return Command implementation that performs SELECT GDF APDU
     */
    public static Command<Void> selectGdf() {
        // The plain SELECT GDF yields no result value. The privacy variant below yields a
        // SelectionResult that later commands can take.
        return new SelectGdf();
    }

    /**
     * Creates a Command that performs SELECT GDF with Privacy keyset.
     *
     * @param privacyKeyset Privacy keyset to use
     *
     * @return Command implementation that performs SELECT GDF command with Privacy keyset
     */
    public static Command<SelectionResult> selectGdfWithPrivacy(PrivacyKeyset privacyKeyset) {
        return new SelectGdfWithPrivacy(privacyKeyset);
    }

    /**
     * Creates a Command that performs SELECT SEOS AID.
     *
     * @return Command implementation that selects SEOS AID
     */
    public static Command<Void> selectSeosByAID() {
        return new SelectSeosAID();
    }
}

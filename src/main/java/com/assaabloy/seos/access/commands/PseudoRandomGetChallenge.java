/*
 * A GetChallenge variant built with a counter and the key pair the keyset picks for a selection
 * result. When a response arrives, it calls AuthenticationCrypto.computeChallenge with that key
 * pair, the response parsed as an AuthenticationTemplate set to challenge mode, and the counter.
 * It then hands the original response bytes to the base parser.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.auth.SymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.SelectionResult;

import app.model2.AuthenticationCrypto;
import app.model2.AuthenticationTemplate;

class PseudoRandomGetChallenge extends GetChallenge {

  private final short counter;
  private final SymmetricKeyPair authenticationCrypto;

  PseudoRandomGetChallenge(
      final SymmetricAuthenticationKeyset authenticationKeyset,
      final short counter,
      final SelectionResult selectResult) {
    super(authenticationKeyset);
    this.counter = counter;
    // The keys are fixed here from the selection result, before any response is parsed.
    this.authenticationCrypto = authenticationKeyset.authenticationKeys(selectResult);
  }

  @Override
  public byte[] parseResponse(final byte[] response) {
    // challenge is the same array as response, so the base parser sees exactly the bytes the
    // template was built from.
    final byte[] challenge = response;
    AuthenticationCrypto.computeChallenge(authenticationCrypto, 
        AuthenticationTemplate
            .fromBytes(response)
            .withMode(AuthenticationTemplate.MODE_CHALLENGE)
        , 
        counter, "");
    // Return the challenge in the default fashion.
    return super.parseResponse(challenge);
  }
}

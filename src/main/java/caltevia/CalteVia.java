/*
 * Guards construction of a MAC primitive that wraps a delegate: the constructor checks a fixed
 * FIPS status and throws before it stores the delegate when that status is not compatible.
 */
package caltevia;

import crypto.MacDelegate;
import crypto.MacPrimitive;

import fips.FipsUtil;

import java.security.GeneralSecurityException;

/**
 * AES-CMAC primitive. Construction fails when the algorithm is not FIPS compatible.
 */
public final class CalteVia implements MacPrimitive {
	/**
	 * As a static constant, this status is the same for every construction.
	 */
	private static final FipsUtil.AlgorithmCompatibility fipsStatus = FipsUtil.AlgorithmCompatibility.ALGORITHM_NOT_FIPS;
	private final MacDelegate delegate;

	public CalteVia(MacDelegate delegate) throws GeneralSecurityException {
		if (!fipsStatus.isCompatible()) {
			throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
		}
		this.delegate = delegate;
	}
}

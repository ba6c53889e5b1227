package com.evvira.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The e-mail check of the enrolment form (EnrollActivity's sign-up). */
@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {
	@Test
	public void emailCheckAcceptsAnAddressAndRefusesTheRest() {
		assertTrue(AdUtils.isValidEmail("ann.lee@example.com"));
		assertFalse(AdUtils.isValidEmail("ann@"));
		assertFalse(AdUtils.isValidEmail("ann lee@example.com"));
		assertFalse(AdUtils.isValidEmail(""));
	}
}

/*
 * Int IDs of three XML resources, sharing the 0x7f15 type prefix.
 */
package com.brarotra.djmfzj;

public final class R$xml {
  public static final int backup_rules = 0x7f150000;
  public static final int data_extraction_rules = 0x7f150002;
  public static final int network_security_config = 0x7f150008;
}

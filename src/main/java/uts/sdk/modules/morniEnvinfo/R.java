package uts.sdk.modules.morniEnvinfo;

public final class R {

  private R() {}
}

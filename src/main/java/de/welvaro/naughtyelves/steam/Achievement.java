/*
 * Steam achievement identifiers. SteamManager matches each constant's name exactly against the
 * achievement names Steam reports.
 */
package de.welvaro.naughtyelves.steam;

public enum Achievement {
  ACH_KILL_ELF,

  ACH_KILL_ELF_25,

  ACH_KILL_ELF_50,

  ACH_KILL_ELF_100,

  ACH_KILL_ELF_250,

  ACH_PERFECT_AIM,

  ACH_FINISH_LEVEL5,

  ACH_FINISH_LEVEL10,

  ACH_FINISH_LEVEL15,

  ACH_EXTINGUISH_CANDLE,

  ACH_DONT_MISS,

  ACH_FATELF_NOCANDY,

  ACH_FAST_CHRISTMAS,
}

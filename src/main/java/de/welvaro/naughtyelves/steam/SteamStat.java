package de.welvaro.naughtyelves.steam;

public enum SteamStat {
  STAT_ELF_KILLED,

  STAT_CANDLES,

  STAT_SNOWBALLS_THROWN,

  STAT_SNOWBALLS_MISSED,

  STAT_CANDY_THROWN,

  STAT_CANDY_MISSED,
}

/*
 * Candle prop that can be knocked out; its death handler removes every light source that has the
 * same name as the candle. The same handler records the hit for the score and the Steam
 * statistics.
 */
package de.welvaro.naughtyelves.entities;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.entities.AnimationInfo;
import de.welvaro.litiengine.entities.CombatInfo;
import de.welvaro.litiengine.entities.LightSource;
import de.welvaro.litiengine.entities.Prop;
import de.welvaro.naughtyelves.progress.ScoreManager;
import de.welvaro.naughtyelves.steam.Achievement;
import de.welvaro.naughtyelves.steam.SteamManager;
import de.welvaro.naughtyelves.steam.SteamStat;

import java.util.Collection;

@AnimationInfo(spritePrefix = {"prop-candle1", "prop-candle2"})
@CombatInfo(hitpoints = 10)
public class Candle extends Prop {
    public Candle(String spritesheetName) {
        super(spritesheetName);
        // Death handler: light sources are matched to this candle by name only, so a map must give
        // a candle and its light the same name.
        this.onDeath(e -> {
            this.setCollision(true);
            Collection<LightSource> lights = Game.world().environment().getEntities(LightSource.class);
            for (LightSource light : lights) {
                // Unnamed lights, or an unnamed candle, never match, so no light is removed for
                // them.
                if (light.getName() == null || this.getName() == null) {
                    continue;
                }

                if (light.getName().equals(this.getName())) {
                    Game.world().environment().remove(light);
                }
            }
            ScoreManager.countCandleHit();
            SteamManager.increaseStatI(SteamStat.STAT_CANDLES);
            // The achievement check reads the stat after incrementing it, so the tenth
            // extinguished candle overall grants it, and later ones keep meeting the ">= 10" test.
            if (SteamManager.getStatI(SteamStat.STAT_CANDLES) >= 10) {
                SteamManager.grantAchievement(Achievement.ACH_EXTINGUISH_CANDLE);
            }
        });
    }

    @Override
    public void die() {
        // Collision is switched on here too, not only in the death handler.
        super.die();
        this.setCollision(true);
    }
}

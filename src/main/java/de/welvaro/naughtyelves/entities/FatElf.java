/*
 * Slower, larger and tougher elf that grants an achievement when it is knocked out without having
 * eaten candy.
 */
package de.welvaro.naughtyelves.entities;

import de.welvaro.litiengine.entities.CombatInfo;
import de.welvaro.litiengine.entities.EntityInfo;
import de.welvaro.litiengine.entities.MovementInfo;
import de.welvaro.naughtyelves.steam.Achievement;
import de.welvaro.naughtyelves.steam.SteamManager;

@MovementInfo(velocity = 10f)
@EntityInfo(height = 25f, width = 16f)
@CombatInfo(hitpoints = 50)
public class FatElf extends Elf {
    public FatElf() {
        super();

        // Added on top of the base Elf death handler; it reads candyEaten, which stays true once
        // any candy was eaten.
        this.onDeath(c -> {
            if (!this.candyEaten()) {
                SteamManager.grantAchievement(Achievement.ACH_FATELF_NOCANDY);
            }
        });
    }
}

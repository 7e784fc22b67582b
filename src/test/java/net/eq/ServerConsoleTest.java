/*
 * Integration tests that drive the loaded mod through console lines on one shared server: joining
 * players with items, giving qualities, ticking, attacking, hurting and dropping. Each test then
 * reads the results from the printed output and from the players' inventories. The server and its
 * output buffer are static and built once, so players and entities persist between tests; each
 * test therefore joins a player under its own name. Output is captured as UTF-8 so the Chinese
 * messages compare exactly.
 */
package net.eq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.server.MinecraftServer;
import org.junit.BeforeClass;
import org.junit.Test;

/** The jobs run as console lines through the stand-in server, which loads the mod once. */
public class ServerConsoleTest {
    /**
     * Collects everything the server prints; run empties it before each batch of lines.
     */
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static MinecraftServer server;
    private static String loaded;

    @BeforeClass
    public static void start() throws Exception {
        // Autoflush pushes each printed line into the buffer, and UTF-8 on both sides keeps the
        // Chinese text intact.
        server = new MinecraftServer(new PrintStream(OUT, true, "UTF-8"));
        server.loadMod(EQ.class);
        // The loading log is kept here before any run resets the buffer; helpListsTheUses reads
        // it.
        loaded = OUT.toString("UTF-8");
    }

    /** Runs console lines and returns what they printed. */
    private static String run(String... lines) throws Exception {
        // Resetting first makes the result hold only the output of these lines.
        OUT.reset();
        for (String line : lines) server.runLine(line);
        return OUT.toString("UTF-8");
    }

    private static ItemStack held(String name) {
        return server.player(name).func_71045_bC();
    }

    /**
     * The newest world entity is taken as the drop; the cast fails if anything else was added
     * after it.
     */
    private static ItemStack lastDrop() {
        return ((EntityItem) server.world.entities.get(server.world.entities.size() - 1)).func_92059_d();
    }

    @Test
    public void helpListsTheUses() throws Exception {
        assertTrue(loaded.contains("Loading mod eq (EquipmentQuality 2.0.1+1.7.10)"));
        String out = run("eq help");
        assertTrue(out.contains("/eq give <玩家> <品质> - 给玩家手持物品赋予品质与随机词条"));
        assertTrue(out.contains("/eq give <玩家> <品质> <物品id> - 生成指定物品并赋予品质"));
    }

    @Test
    public void giveSetsTheHeldItemsQualityAndListsItsEntries() throws Exception {
        run("join Steve diamond_sword");
        // A level is set first so the check below shows that give resets it to 0.
        QualityData.setLevel(held("Steve"), 4);
        String out = run("eq give Steve 史诗");
        ItemStack sword = held("Steve");
        assertEquals(QualityLevel.EPIC, QualityData.getQuality(sword));
        assertEquals(0, QualityData.getLevel(sword));
        List<QualityEntry> entries = QualityData.getEntries(sword);
        // The header states the entry count, and each entry is listed from 1 with its display
        // text, in stored order.
        assertTrue(out.contains("已设置 Steve 手持物品为 [史诗] （" + entries.size() + "个词条）"));
        for (int i = 0; i < entries.size(); i++) {
            assertTrue(out.contains("词条" + (i + 1) + ": " + entries.get(i).getDisplay()));
        }
    }

    @Test
    public void giveWithAnItemAddsItOrDropsItWhenTheInventoryIsFull() throws Exception {
        // Gus joins empty-handed; a namespaced item id is accepted, and the new axe lands in the
        // first main slot.
        run("join Gus", "eq give Gus 传说 minecraft:iron_axe");
        ItemStack[] main = server.player("Gus").field_71071_by.field_70462_a;
        assertEquals(QualityLevel.LEGENDARY, QualityData.getQuality(main[0]));
        // Filling every other main slot with the same stack leaves no room, so the next give
        // spawns the bow, given without a namespace, as a world item for lastDrop to find.
        Arrays.fill(main, 1, main.length, main[0]);
        run("eq give Gus 神话 bow");
        assertEquals(QualityLevel.MYTHIC, QualityData.getQuality(lastDrop()));
    }

    @Test
    public void giveRefusesWhatItChecks() throws Exception {
        run("join Ida", "join Ned bread");
        // Each refused line prints exactly one message, in order; the split must match all nine,
        // so no extra output may appear. Bob never joined, Ida holds nothing and Ned holds bread.
        String out = run("eq", "eq foo", "eq give Ida", "eq give Bob 史诗", "eq give Ida 好", "eq give Ida 史诗",
            "eq give Ida 史诗 nothing", "eq give Ned 史诗", "eq give Ida 史诗 bread");
        assertArrayEquals(new String[]{
            "用法: /eq give <玩家> <品质> [物品id]  或  /eq help",
            "未知子命令，输入 /eq help 查看帮助",
            "用法: /eq give <玩家> <品质> [物品id]",
            "找不到玩家: Bob",
            "无效品质: 好。可用: 劣质/普通/优秀/精良/史诗/传说/神话/创世",
            "Ida 手上没有物品！",
            "找不到物品: nothing",
            "此物品不支持装备品质！",
            "此物品不支持装备品质！"}, out.split("\n"));
    }

    @Test
    public void permissionTabCompletionAndEveryPlayerSelector() throws Exception {
        run("join Bea iron_sword");
        // Bea is not an operator yet, so even help is refused; messages to a player are printed
        // after the name in brackets.
        assertTrue(run("as Bea eq help").contains("[Bea] You do not have permission"));
        run("op Bea");
        // @s selects the sender itself.
        assertTrue(run("as Bea eq give @s 精良").contains("[Bea] 已设置 Bea 手持物品为 [精良]"));
        assertEquals(QualityLevel.EXCELLENT, QualityData.getQuality(held("Bea")));

        // Completion offers the subcommands first, then player names, then the quality names in
        // level order.
        assertEquals("[give, help]\n", run("tab eq "));
        assertTrue(run("tab eq give ").contains("Bea"));
        assertEquals("[劣质, 普通, 优秀, 精良, 史诗, 传说, 神话, 创世]\n", run("tab eq give Bea "));

        // @a reaches every player on the server, including those joined by earlier tests, and each
        // gets its own line.
        String out = run("eq give @a 优秀 iron_hoe");
        for (EntityPlayerMP p : server.func_71203_ab().field_72404_b) {
            assertTrue(out.contains("已给予 " + p.func_70005_c_() + " [优秀] 物品"));
        }
    }

    @Test
    public void loginRollsUnrolledGearAndTellsThePlayer() throws Exception {
        // The sword goes into main slot 0, the helmet into armour slot 3 and the bread into main
        // slot 1; only the gear is rolled at login.
        String out = run("join Alex iron_sword iron_helmet bread");
        assertTrue(out.contains("[Alex] [装备品质] 已为你的装备自动赋予品质与词条！"));
        InventoryPlayer inv = server.player("Alex").field_71071_by;
        assertTrue(QualityData.hasQuality(inv.field_70462_a[0]));
        assertTrue(QualityData.hasQuality(inv.field_70460_b[3]));
        assertFalse(QualityData.hasQuality(inv.field_70462_a[1]));
    }

    @Test
    public void everySixtiethTickTurnsArmourEntriesIntoBuffs() throws Exception {
        run("join Tia iron_chestplate");
        EntityPlayerMP tia = server.player("Tia");
        // Armour slot 2 holds the chestplate; these entries replace whatever login rolled.
        QualityData.setEntries(tia.field_71071_by.field_70460_b[2],
            Arrays.asList(new QualityEntry("生命值", "10.0", -1), new QualityEntry("夜视", "1", -1)));
        // After 59 ticks nothing has been applied yet: max health is still the default 20.
        run("tick 59");
        assertEquals(20, tia.func_110138_aP(), 0);
        // The 60th tick applies the buffs: 生命值 10.0 lifts max health to 30, health is filled to
        // 30, and 夜视 adds the night-vision effect.
        run("tick");
        assertEquals(30, tia.func_110138_aP(), 1e-4);
        assertEquals(30, tia.func_110143_aJ(), 1e-4);
        assertTrue(tia.effects.containsKey(Potion.field_76439_r.field_76415_H));
    }

    @Test
    public void attackAddsTheQualityAndEntryBonusToTheHit() throws Exception {
        run("join Max diamond_sword");
        QualityData.setQuality(held("Max"), QualityLevel.EPIC);
        // Traced: the plain hit costs 1, EPIC adds 35% of it, 0.35, and the entry adds 2.0. The
        // extra hit therefore costs 2.35, and 20 - 1 - 2.35 leaves 16.65.
        QualityData.setEntries(held("Max"), Collections.singletonList(new QualityEntry("武器伤害", "2.0", -1)));
        // The vanilla hit of 1, EPIC's 35% of it and 武器伤害 2.0: the extra hit's hurt frames do not
        // swallow the vanilla one.
        assertTrue(run("attack Max").contains("mob1: health 16.65/20.0"));
    }

    @Test
    public void hurtCapsSummedReductionAndDodgeCancelsTheHit() throws Exception {
        run("join Hal iron_helmet iron_chestplate");
        ItemStack[] armour = server.player("Hal").field_71071_by.field_70460_b;
        // The helmet and the chestplate carry 减伤 at 50% and 30%, and the chestplate adds 20% fire
        // resistance.
        QualityData.setEntries(armour[3], Collections.singletonList(new QualityEntry("减伤", "50.0%", -1)));
        QualityData.setEntries(armour[2], Arrays.asList(new QualityEntry("减伤", "30.0%", -1),
            new QualityEntry("火焰抗性", "20.0%", -1), new QualityEntry("爆炸抗性", "90.0%", -1)));
        // The 10-point fire hit leaves health at 19, so it cost 1: 50% + 30% + 20% sum to 100%,
        // yet only 90% comes off.
        run("hurt Hal fire 10");
        assertEquals(19, server.player("Hal").func_110143_aJ(), 1e-4);
        // Swapping the helmet's entries for a certain dodge makes the next hit miss.
        QualityData.setEntries(armour[3], Collections.singletonList(new QualityEntry("闪避", "100.0%", -1)));
        // The first hit's hurt frames wear off first; 60 ticks keep the buff interval in step.
        assertTrue(run("tick 60", "hurt Hal mob 6").contains("The hit was cancelled"));
        // The cancelled hit leaves health unchanged at 19.
        assertEquals(19, server.player("Hal").func_110143_aJ(), 1e-4);
    }

    @Test
    public void droppedGearGetsAQualityOnce() throws Exception {
        // A dropped sword spawns with some quality already set.
        run("drop diamond_sword");
        ItemStack sword = lastDrop();
        assertNotNull(QualityData.getQuality(sword));
        // The stack is marked INFERIOR and spawned again in a new item entity; it keeps INFERIOR,
        // so an item that already has a quality is not rolled a second time.
        QualityData.setQuality(sword, QualityLevel.INFERIOR);
        server.world.func_72838_d(new EntityItem(server.world, 0, 64, 0, sword));
        assertEquals(QualityLevel.INFERIOR, QualityData.getQuality(lastDrop()));
        // A stick is not gear and drops with no quality.
        run("drop stick");
        assertNull(QualityData.getQuality(lastDrop()));
    }
}

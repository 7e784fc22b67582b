/*
 * Runs the server command "eq", which gives a player's held item, or a new stack of a named item,
 * a quality, a level reset to 0 and a randomly rolled list of entries, then reports each entry to
 * the sender. The execute method branches on the first argument to handleGive or sendHelp.
 * handleGive checks the player, then the quality, then the item, and stops with a red message at
 * the first one that fails. Tab completion suggests subcommands, online player names or quality
 * display names, depending on the argument position. All replies go through ok or error.
 */
package net.eq.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.eq.quality.ColorCode;
import net.eq.quality.EntryRegistry;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ResourceLocation;

public class CommandEQ implements ICommand {
    
    /**
     * Commands are ordered by their name; any object that is not a command compares as equal.
     */
    @Override
    public int compareTo(Object obj) { return obj instanceof ICommand ? this.func_71517_b().compareTo(((ICommand) obj).func_71517_b()) : 0; }
    @Override
    public String func_71517_b() { return "eq"; }
    @Override
    public String func_71518_a(ICommandSender sender) { return "/eq give <玩家> <品质> [物品id]  |  /eq help"; }
    @Override
    public List func_71514_a() { return Collections.emptyList(); }
    
    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        // With no arguments only the usage line is sent. Subcommand names are matched ignoring
        // case.
        if (args.length == 0) {
            sender.func_145747_a(error("用法: /eq give <玩家> <品质> [物品id]  或  /eq help"));
            return;
        }
        final String sub = args[0];
        if (sub.equalsIgnoreCase("help")) { sendHelp(sender); return; }
        if (sub.equalsIgnoreCase("give")) { handleGive(sender, args); return; }
        sender.func_145747_a(error("未知子命令，输入 /eq help 查看帮助"));
    }
    
    // === /eq give ===
    private void handleGive(ICommandSender sender, String[] args) {
        if (args.length < 3) { sender.func_145747_a(error("用法: /eq give <玩家> <品质> [物品id]")); return; }
        
        EntityPlayerMP player = findPlayer(sender, args[1]);
        if (player == null) { sender.func_145747_a(error("找不到玩家: " + args[1])); return; }
        
        QualityLevel quality = QualityLevel.fromName(args[2]);
        if (quality == null) {
            sender.func_145747_a(error("无效品质: " + args[2] + "。可用: 劣质/普通/优秀/精良/史诗/传说/神话/创世"));
            return;
        }
        
        // 两种模式：手持物品 或 指定物品id
        ItemStack newItem;
        // Three arguments mean the held stack is changed in place, and a fourth argument names an
        // item to create. For example, "/eq give Steve 史诗" edits the held stack, while adding
        // "diamond_sword" as a fourth argument makes a new sword.
        boolean modifiedHand = (args.length < 4);
        if (modifiedHand) {
            newItem = player.func_71045_bC();
            // A stack whose count is zero or less counts as an empty hand.
            if (newItem == null || newItem.field_77994_a <= 0) {
                sender.func_145747_a(error(player.func_70005_c_() + " 手上没有物品！"));
                return;
            }
        } else {
            Item item = resolveItem(args[3]);
            if (item == null) { sender.func_145747_a(error("找不到物品: " + args[3])); return; }
            newItem = new ItemStack(item);
        }
        
        // This check runs after the stack is chosen, so both modes reject unsupported items the
        // same way before any quality data is written.
        if (!EntryRegistry.canHaveQuality(newItem)) { sender.func_145747_a(error("此物品不支持装备品质！")); return; }
        
        // Quality is stored first and the level reset before entries are generated from that
        // quality. A new Random is made on each call, so repeating the command rolls different
        // entries.
        QualityData.setQuality(newItem, quality);
        QualityData.setLevel(newItem, 0);
        List<QualityEntry> entries = QualityData.generateRandomEntries(newItem, quality, new Random());
        QualityData.setEntries(newItem, entries);
        
        if (modifiedHand) {
            // The modified stack is written back into the player's currently selected inventory
            // slot.
            player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, newItem);
            sender.func_145747_a(ok("已设置 &f" + player.func_70005_c_() + " &a手持物品为 &f[" + quality.getDisplayName() + "] &7（" + entries.size() + "个词条）"));
        } else {
            // If the inventory cannot take the new stack, it is dropped at the player instead, so
            // the item is not lost.
            if (!player.field_71071_by.func_70441_a(newItem)) {
                player.func_71019_a(newItem, false);
            }
            sender.func_145747_a(ok("已给予 &f" + player.func_70005_c_() + " &a[&f" + quality.getDisplayName() + "&a] &a物品 &7（" + entries.size() + "个词条）"));
        }
        // The entries are listed after the summary line, numbered from 1.
        for (int i = 0; i < entries.size(); i++) {
            sender.func_145747_a(ok("  &7词条" + (i + 1) + ": &e" + entries.get(i).getDisplay()));
        }
    }
    
    private void sendHelp(ICommandSender sender) {
        sender.func_145747_a(ok("&a===== 装备品质 &fEQ &a命令 ====="));
        sender.func_145747_a(ok("&e/eq give <玩家> <品质> &7- 给玩家手持物品赋予品质与随机词条"));
        sender.func_145747_a(ok("&e/eq give <玩家> <品质> <物品id> &7- 生成指定物品并赋予品质"));
        sender.func_145747_a(ok("&7品质: 劣质/普通/优秀/精良/史诗/传说/神话/创世"));
        sender.func_145747_a(ok("&7物品id 例: minecraft:diamond_sword 或 diamond_sword"));
        sender.func_145747_a(ok("&a进入游戏后，背包中的工具/武器/护甲会自动获得品质与词条。"));
    }
    
    @Override
    public boolean func_71519_b(ICommandSender sender) {
        // Only senders with permission level 2 for "eq" may run the command.
        return sender.func_70003_b(2, "eq");
    }
    
    @Override
    public List func_71516_a(ICommandSender sender, String[] args) {
        List<String> result = new ArrayList<String>();
        if (args.length == 1) {
            result.add("give"); result.add("help");
        } else if (args.length == 2 && args[0].equalsIgnoreCase("give")) {
            MinecraftServer server = MinecraftServer.func_71276_C();
            if (server != null) {
                // Only online player entries are offered, matching the lookup done by findPlayer.
                for (Object obj : server.func_71203_ab().field_72404_b) {
                    if (obj instanceof EntityPlayerMP) result.add(((EntityPlayerMP)obj).func_70005_c_());
                }
            }
        } else if (args.length == 3 && args[0].equalsIgnoreCase("give")) {
            for (QualityLevel ql : QualityLevel.values()) result.add(ql.getDisplayName());
        }
        return result;
    }
    
    @Override
    public boolean func_82358_a(String[] args, int index) {
        // Only the player argument of give is marked as a username position.
        return args != null && args.length > 1 && args[0].equalsIgnoreCase("give") && index == 1;
    }
    
    private static EntityPlayerMP findPlayer(ICommandSender sender, String name) {
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (server == null) return null;
        // "@s" and "@p" resolve to the sender only when the sender is a player. Otherwise the text
        // is matched literally and case-insensitively against online player names, and null is
        // returned when none matches.
        if (name.equals("@s") || name.equals("@p")) {
            if (sender instanceof EntityPlayerMP) return (EntityPlayerMP) sender;
        }
        for (Object obj : server.func_71203_ab().field_72404_b) {
            if (obj instanceof EntityPlayerMP) {
                EntityPlayerMP p = (EntityPlayerMP) obj;
                if (p.func_70005_c_().equalsIgnoreCase(name)) return p;
            }
        }
        return null;
    }
    
    private static Item resolveItem(String name) {
        try {
            // A bare id such as "diamond_sword" gets the default "minecraft" domain; the registry
            // is keyed by the text id. Any exception or non-Item result yields null.
            ResourceLocation rl = new ResourceLocation(name);
            Object o = Item.field_150901_e.func_82594_a(rl.toString());
            return (o instanceof Item) ? (Item) o : null;
        } catch (Exception e) { return null; }
    }
    
    /**
     * ok starts the text green with "&a" and error starts it red with "&c", before the & codes are
     * translated. Later & codes inside the message, such as "&f", switch the color partway
     * through.
     */
    private static ChatComponentText ok(String msg) {
        return new ChatComponentText(ColorCode.translateAltCodes("&a" + msg));
    }
    private static ChatComponentText error(String msg) {
        return new ChatComponentText(ColorCode.translateAltCodes("&c" + msg));
    }
}

// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.server.management.ServerConfigurationManager;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

/**
 * The dedicated server: loads a @Mod class as FML does, then runs console lines (see README).
 * It does the game's part only.
 */
public class MinecraftServer implements ICommandSender {
    private static MinecraftServer instance;

    public final World world = new World();
    private final ServerConfigurationManager configManager = new ServerConfigurationManager();
    private final Map<String, ICommand> commands = new HashMap<>();
    private final PrintStream out;

    public MinecraftServer(PrintStream out) {
        this.out = out;
        instance = this;
    }

    /** The running server, or null. */
    public static MinecraftServer func_71276_C() { return instance; }

    public ServerConfigurationManager func_71203_ab() { return configManager; }

    /** java net.minecraft.server.MinecraftServer <mod class>: console lines from standard input. */
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        server.loadMod(Class.forName(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && server.runLine(line)) {
        }
    }

    /** Calls the mod's @Mod.EventHandler methods with pre-init, init and server starting. */
    public void loadMod(Class<?> modClass) throws Exception {
        Mod mod = modClass.getAnnotation(Mod.class);
        log("Loading mod " + mod.modid() + " (" + mod.name() + " " + mod.version() + ")");
        Object modInstance = modClass.newInstance();
        for (Object event : new Object[]{new FMLPreInitializationEvent(), new FMLInitializationEvent(), new FMLServerStartingEvent(this)}) {
            for (Method m : modClass.getMethods()) {
                if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
                    m.invoke(modInstance, event);
                }
            }
        }
    }

    /**
     * Only the command's own name is registered; the game's handler also registers each of the
     * command's aliases.
     */
    public void registerCommand(ICommand command) { commands.put(command.func_71517_b(), command); }

    /** Prints a line, without its formatting codes. */
    public void log(String text) { out.println(text.replaceAll("\u00a7.", "")); }

    /** Runs one console line; false on stop. */
    public boolean runLine(String line) {
        String[] w = line.trim().split(" +");
        try {
            switch (w[0]) {
                case "": break;
                case "stop": return false;
                case "join": join(w); break;
                case "op": player(w[1]).permissionLevel = 4; log("Opped " + w[1]); break;
                case "tick": tick(w.length > 1 ? Integer.parseInt(w[1]) : 1); break;
                case "drop": {
                    EntityItem drop = new EntityItem(world, 0, 64, 0, new ItemStack(item(w[1])));
                    world.func_72838_d(drop);
                    log("Dropped " + drop.func_92059_d());
                    break;
                }
                case "attack": attack(player(w[1]), w.length > 2 ? Integer.parseInt(w[2]) : 1); break;
                case "hurt": hurt(player(w[1]), w[2], Float.parseFloat(w[3])); break;
                case "inv": inventory(player(w[1])); break;
                case "as": runCommand(player(w[1]), String.join(" ", Arrays.copyOfRange(w, 2, w.length))); break;
                case "tab": {
                    String[] p = line.substring(line.indexOf("tab") + 4).split(" ", -1);
                    ICommand cmd = commands.get(p[0].replaceFirst("^/", ""));
                    if (cmd != null && p.length > 1) log(String.valueOf(cmd.func_71516_a(this, Arrays.copyOfRange(p, 1, p.length))));
                    break;
                }
                default: runCommand(this, line.trim());
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            log("Bad console line: " + line + " (" + e.getMessage() + ")");
        }
        return true;
    }

    /** Runs a command as the game's command handler does, "@a" standing for each online player. */
    public void runCommand(ICommandSender sender, String line) {
        String[] w = line.replaceFirst("^/", "").split(" +");
        String[] args = Arrays.copyOfRange(w, 1, w.length);
        ICommand cmd = commands.get(w[0]);
        if (cmd == null) {
            // Unknown names go to this console here, whoever sent them; the game tells the sender
            // in chat.
            log("Unknown command: " + w[0]);
        } else if (!cmd.func_71519_b(sender)) {
            sender.func_145747_a(new ChatComponentText("You do not have permission to use this command."));
        } else {
            for (int i = 0; i < args.length; i++) {
                // Only the literal "@a" is expanded here; the game's handler also resolves other
                // selectors such as @p and @r.
                if (args[i].equals("@a") && cmd.func_82358_a(args, i)) {
                    for (EntityPlayerMP p : new ArrayList<>(configManager.field_72404_b)) {
                        args[i] = p.func_70005_c_();
                        cmd.func_71515_b(sender, args.clone());
                    }
                    return;
                }
            }
            // Exceptions a command throws are not turned into chat messages for the sender as the
            // game's handler does; only the catch in runLine meets some of them.
            cmd.func_71515_b(sender, args);
        }
    }

    public EntityPlayerMP player(String name) {
        for (EntityPlayerMP p : configManager.field_72404_b) {
            if (p.func_70005_c_().equals(name)) return p;
        }
        throw new IllegalArgumentException("no player " + name);
    }

    private static Item item(String id) {
        Item item = (Item) Item.field_150901_e.func_82594_a(id);
        if (item == null) throw new IllegalArgumentException("no item " + id);
        return item;
    }

    /** A player logs in: armour is worn, the rest fills the inventory from slot 0. */
    private void join(String[] w) {
        for (EntityPlayerMP p : configManager.field_72404_b) {
            if (p.func_70005_c_().equals(w[1])) throw new IllegalArgumentException(w[1] + " is online");
        }
        EntityPlayerMP player = new EntityPlayerMP(world, w[1]);
        player.setPosition(100 * configManager.field_72404_b.size(), 64, 0);
        for (int i = 2; i < w.length; i++) {
            Item item = item(w[i]);
            if (item instanceof ItemArmor) player.field_71071_by.field_70460_b[3 - ((ItemArmor) item).armorType] = new ItemStack(item);
            else player.field_71071_by.func_70441_a(new ItemStack(item));
        }
        configManager.field_72404_b.add(player);
        world.func_72838_d(player);
        log(w[1] + " joined the game");
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void tick(int n) {
        for (int i = 0; i < n; i++) {
            // Entities only count down their hurt cooldown here; the game runs each entity's full
            // update every tick.
            for (Entity e : world.entities) if (e.field_70172_ad > 0) e.field_70172_ad--;
            FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        }
        log(n + " ticks");
    }

    private EntityLivingBase spawnMob(EntityPlayerMP player, int i) {
        EntityLivingBase mob = new EntityLivingBase(world);
        mob.setPosition(player.field_70165_t + 1, player.field_70163_u, player.field_70161_v + i);
        world.func_72838_d(mob);
        return mob;
    }

    private void attack(EntityPlayerMP player, int count) {
        List<EntityLivingBase> mobs = new ArrayList<>();
        for (int i = 0; i < count; i++) mobs.add(spawnMob(player, i));
        int before = world.entities.size();
        player.attackTargetEntityWithCurrentItem(mobs.get(0));
        for (int i = 0; i < count; i++) {
            EntityLivingBase mob = mobs.get(i);
            log("mob" + (i + 1) + ": " + describe(mob) + ", fire " + mob.fire + " ticks, motion ("
                + mob.motionX + ", " + mob.motionY + ", " + mob.motionZ + ")");
        }
        for (Object e : world.entities.subList(before, world.entities.size())) {
            if (e instanceof EntityLightningBolt) log("lightning strikes");
        }
        log(player.func_70005_c_() + ": " + describe(player));
        world.entities.removeAll(mobs);
    }

    private void hurt(EntityPlayerMP player, String type, float amount) {
        EntityLivingBase mob = type.equals("mob") ? spawnMob(player, 0) : null;
        if (!player.func_70097_a(new DamageSource(type, mob), amount)) log("The hit was cancelled");
        log(player.func_70005_c_() + ": " + describe(player));
        if (mob != null) {
            log("mob: " + describe(mob));
            world.entities.remove(mob);
        }
    }

    private void inventory(EntityPlayerMP player) {
        String name = player.func_70005_c_();
        ItemStack[] main = player.field_71071_by.field_70462_a, armour = player.field_71071_by.field_70460_b;
        for (int i = 0; i < main.length; i++) if (main[i] != null) log(name + " slot " + i + ": " + main[i]);
        for (int i = 0; i < armour.length; i++) if (armour[i] != null) log(name + " armour " + i + ": " + armour[i]);
        log(name + ": " + describe(player) + ", speed " + player.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e()
            + ", knockback resistance " + player.func_110148_a(SharedMonsterAttributes.field_111266_c).func_111126_e());
    }

    private static String describe(EntityLivingBase e) {
        return "health " + e.func_110143_aJ() + "/" + e.func_110138_aP() + ", effects " + e.effects.values();
    }

    @Override
    public void func_145747_a(IChatComponent message) { log(message.getText()); }

    @Override
    public boolean func_70003_b(int level, String command) { return true; }

    @Override
    public String func_70005_c_() { return "Server"; }
}

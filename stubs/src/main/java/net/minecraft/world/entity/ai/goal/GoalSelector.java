// Stand-in for Minecraft's goal selector: a goal starts when it can be used and no running goal with a
// shared flag has an equal or lower priority number; it replaces those with a higher one.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
	private final List<WrappedGoal> goals = new ArrayList<>();

	public void addGoal(int priority, Goal goal) {
		goals.add(new WrappedGoal(priority, goal));
		goals.sort(Comparator.comparingInt(WrappedGoal::getPriority));
	}

	public List<WrappedGoal> getAvailableGoals() {
		return Collections.unmodifiableList(goals);
	}

	public void tick() {
		for (WrappedGoal wrapped : goals) {
			if (wrapped.running && !wrapped.goal.canContinueToUse()) wrapped.stop();
		}
		for (WrappedGoal wrapped : goals) {
			if (wrapped.running || !canReplaceAll(wrapped) || !wrapped.goal.canUse()) continue;
			for (WrappedGoal other : goals) {
				if (other.running && shareFlag(other, wrapped)) other.stop();
			}
			wrapped.running = true;
			wrapped.goal.start();
		}
		for (WrappedGoal wrapped : goals) {
			if (wrapped.running) wrapped.goal.tick();
		}
	}

	private boolean canReplaceAll(WrappedGoal wrapped) {
		for (WrappedGoal other : goals) {
			// Minecraft also refuses to replace a running goal that is not interruptable, and
			// never starts a goal with a flag the mob has disabled; this stub checks neither.
			if (other.running && shareFlag(other, wrapped) && other.priority <= wrapped.priority) return false;
		}
		return true;
	}

	private static boolean shareFlag(WrappedGoal a, WrappedGoal b) {
		return !Collections.disjoint(a.goal.getFlags(), b.goal.getFlags());
	}

	public static final class WrappedGoal {
		private final int priority;
		private final Goal goal;
		private boolean running;

		WrappedGoal(int priority, Goal goal) {
			this.priority = priority;
			this.goal = goal;
		}

		public int getPriority() {
			return priority;
		}

		public Goal getGoal() {
			return goal;
		}

		public boolean isRunning() {
			return running;
		}

		private void stop() {
			running = false;
			goal.stop();
		}
	}
}

// Stand-in for the fleet kernel's TimedOutWaitingForClockException: only the members the project calls.
package fleet.kernel

class TimedOutWaitingForClockException(message: String) : RuntimeException(message)
